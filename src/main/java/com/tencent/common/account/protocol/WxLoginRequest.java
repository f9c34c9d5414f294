/*
 * Carries the WeChat credentials of a login request: writeTo hands the three strings to out under
 * tags 0, 1 and 2, and readFrom takes them from in under the same tags. A tag changed in one
 * method must be changed in the other as well.
 */
package com.tencent.common.account.protocol;

import com.b.a.a.d;
import com.b.a.a.e;
import com.b.a.a.g;

/**
 * Payload of CMD_WEIXIN_LOGIN: tags 0 open id, 1 access token, 2 union id.
 */
public class WxLoginRequest extends g {

    private String openId;
    private String accessToken;
    private String unionId;

    /**
     * Leaves all three fields null so that readFrom can fill them from a received payload.
     */
    public WxLoginRequest() {
    }

    /**
     * Stores the values exactly as given, nulls included, for writeTo to send.
     */
    public WxLoginRequest(String openId, String accessToken, String unionId) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.unionId = unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    @Override
    public void writeTo(e out) {
        out.write(openId, 0);
        out.write(accessToken, 1);
        out.write(unionId, 2);
    }

    @Override
    public void readFrom(d in) {
        openId = in.readString(0);
        accessToken = in.readString(1);
        unionId = in.readString(2);
    }
}
