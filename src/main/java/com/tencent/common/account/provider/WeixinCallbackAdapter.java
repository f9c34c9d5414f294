/*
 * Receives Weixin authorization callbacks from ApiDispatcher: a good auth code is handed to a new
 * thread, and a good token result builds a fresh Weixin account on the provider and starts the
 * server login.
 */
package com.tencent.common.account.provider;

import com.tencent.common.account.manager.AccountListener;
import com.tencent.common.service.api.dispatch.ApiCallback;
import com.tencent.common.proto.message.Address;
import com.tencent.common.protocol.UserType;

class WeixinCallbackAdapter implements ApiCallback {

    final WeixinLoginProvider provider;

    final AccountListener listener;

    WeixinCallbackAdapter(WeixinLoginProvider delegate, AccountListener listener) {
        this.provider = delegate;
        this.listener = listener;
    }

    @Override
    public void onAuthCode(int errorCode, String code) {
        // A non-zero code or a null auth code reports "fail" to the delegate only.
        if (errorCode == 0 && code != null) {
            new Thread(new WeixinTokenRunnable(this, errorCode, code)).start();
        } else {
            listener.onErrorMessage("fail");
        }
    }

    @Override
    public void onTokenResult(int errorCode, String accessToken, int expiresIn, String refershToken, String openId, String scope) {
        if (errorCode == 0) {
            // A new Address replaces any earlier one, and performWeixinLogin later fills it in, so
            // it must exist before loginWeixin runs.
            provider.account = new Address();
            provider.account.setUserType(UserType.WX);
            provider.account.setLabel(accessToken);
            provider.account.setRegion(refershToken);
            provider.account.setDetail(openId);
            // The refresh token is what reaches loginWeixin's third parameter, named unionId.
            provider.loginWeixin(openId, accessToken, refershToken);
        } else {
            listener.onErrorMessage("fail");
        }
    }
}
