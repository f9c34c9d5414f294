/*
 * Completes a QQ account from the profile reply and, unless the provider suppresses saving, stores
 * it in AccountManager and notifies the provider's listeners.
 */
package com.tencent.common.account.provider;

import com.tencent.common.account.manager.AccountManager;
import com.tencent.tauth.UiError;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

class QqUserInfoCallback implements IUiListener {

    final QqLoginProvider provider;

    QqUserInfoCallback(QqLoginProvider delegate) {
        this.provider = delegate;
    }

    @Override
    public void onComplete(Object o) {
        JSONObject jsonObject = (JSONObject) o;
        // A reply without "nickname" leaves the account unsaved and no listener is called.
        if (jsonObject.has("nickname")) {
            try {
                provider.account.setProvince(jsonObject.getString("nickname"));
                // The street value becomes the avatar URL that LoginTask downloads and the key
                // under which the bitmap is cached; if this key is missing, JSONException is
                // thrown after the nickname was set and nothing is saved.
                provider.account.setStreet(jsonObject.getString("figureurl_qq_2"));
                provider.account.setCity("123456");
                provider.account.setPostcode("123456");
                if (!provider.suppressSave) {
                    AccountManager.getInstance().setAccount(provider.account);
                    // The internal adapter listener then marks the account valid through
                    // onLoginSuccess.
                    provider.notifyAccount(provider.account);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(UiError uiError) {
    }

    @Override
    public void onCancel() {

    }
}
