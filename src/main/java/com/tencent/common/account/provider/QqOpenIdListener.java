/*
 * Extracts the open id and access token from the QQ login reply and passes them to
 * QqLoginProvider.onQqLoginResult.
 */
package com.tencent.common.account.provider;

import com.tencent.common.account.manager.AccountListener;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

class QqOpenIdListener extends QqJsonListener {

    final QqLoginProvider qqProvider;

    final Tencent tencent;

    final AccountListener listener;

    QqOpenIdListener(QqLoginProvider delegate, Tencent mTencent, AccountListener listener) {
        super(delegate);
        this.qqProvider = delegate;
        this.tencent = mTencent;
        this.listener = listener;
    }

    @Override
    protected void onJsonComplete(JSONObject jsonObject) {
        try {
            // getString throws JSONException when either key is missing; only the delegate passed
            // to loginQq then hears "fail", not the provider's other listeners.
            String openId = jsonObject.getString("openid");
            String token = jsonObject.getString("access_token");
            qqProvider.onQqLoginResult(tencent, openId, token);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onErrorMessage("fail");
        }
    }
}
