package com.tencent.connect.auth;

/**
 * Stand-in for the QQ SDK's session token: the open id and access token of the signed-in account.
 */
public class QQToken {

    private String openId;

    private String accessToken;

    public void setAccount(String openId, String accessToken) {
        this.openId = openId;
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
