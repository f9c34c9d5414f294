/*
 * Adapts a Tencent SDK IUiListener for JSON replies: onComplete casts the result to JSONObject and
 * passes it to the onJsonComplete hook that subclasses override.
 */
package com.tencent.common.account.provider;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqJsonListener implements IUiListener {

    final QqLoginProvider provider;

    QqJsonListener(QqLoginProvider delegate) {
        this.provider = delegate;
    }

    @Override
    public void onComplete(Object o) {
        JSONObject jsonObject = (JSONObject) o;
        onJsonComplete(jsonObject);
    }

    protected void onJsonComplete(JSONObject jsonObject) {
    }

    @Override
    public void onError(UiError uiError) {
    }

    @Override
    public void onCancel() {
    }
}
