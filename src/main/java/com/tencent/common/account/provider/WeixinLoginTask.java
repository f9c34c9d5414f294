/*
 * Runs Weixin server login as a BackgroundTask using the open id, token and union id captured at
 * construction.
 */
package com.tencent.common.account.provider;

import com.tencent.common.task.BackgroundTask;

class WeixinLoginTask extends BackgroundTask {

    final WeixinLoginProvider provider;

    final String openId;

    final String accessToken;

    final String unionId;

    WeixinLoginTask(WeixinLoginProvider delegate, String openId, String accessToken, String unionId) {
        this.provider = delegate;
        this.openId = openId;
        this.accessToken = accessToken;
        this.unionId = unionId;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Passes through to loginInBackground, which always returns null after performWeixinLogin
        // finishes.
        return loginInBackground((Void[]) params);
    }

    protected Void loginInBackground(Void... params) {
        provider.performWeixinLogin(openId, accessToken, unionId);
        return null;
    }
}
