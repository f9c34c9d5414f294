package com.tencent.common.service.api.dispatch;

/**
 * Stand-in for the WeChat SDK wrapper's result callback (auth code, then token).
 */
public interface ApiCallback {

    void onAuthCode(int errorCode, String code);

    void onTokenResult(int errorCode, String accessToken, int expiresIn, String refreshToken, String openId, String scope);
}
