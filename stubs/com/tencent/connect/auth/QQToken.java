package com.tencent.connect.auth;

/**
 * Stand-in for the QQ SDK's session token: the open id of the signed-in account.
 */
public class QQToken {

    private String openId;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
