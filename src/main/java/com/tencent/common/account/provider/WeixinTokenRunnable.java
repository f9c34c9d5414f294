/*
 * Reports the auth result code to the delegate, then sends the auth code through ApiDispatcher.
 */
package com.tencent.common.account.provider;

import com.tencent.common.service.api.dispatch.ApiDispatcher;

class WeixinTokenRunnable implements Runnable {

    final WeixinCallbackAdapter owner;

    final int code;

    final String authCode;

    WeixinTokenRunnable(WeixinCallbackAdapter delegate, int errorCode, String code) {
        this.owner = delegate;
        this.code = errorCode;
        this.authCode = code;
    }

    @Override
    public void run() {
        // Only started when the code is zero, so the delegate always receives zero here.
        this.owner.listener.onErrorCode(this.code);
        ApiDispatcher.getInstance().send(authCode);
    }
}
