/*
 * Decodes a WeChat login reply: readFrom reads the code and union id into fields and fills the
 * existing WxUserInfo instance in place, which getUserInfo then hands out.
 */
package com.tencent.common.account.protocol;

import com.b.a.a.d;
import com.b.a.a.e;
import com.b.a.a.g;

/**
 * Reply payload of CMD_WEIXIN_LOGIN: tags 0 code (0 = success), 1 union id, 2 user info
 * (a WxUserInfo).
 */
public class WxLoginResponse extends g {

    private int code;
    private String unionId;
    /**
     * Created up front so readStruct has an object to fill, and getUserInfo never returns null
     * because no setter replaces it.
     */
    private WxUserInfo userInfo = new WxUserInfo();

    public int getCode() {
        return code;
    }

    public String getUnionId() {
        return unionId;
    }

    public WxUserInfo getUserInfo() {
        return userInfo;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    @Override
    public void writeTo(e out) {
        out.write(code, 0);
        out.write(unionId, 1);
        out.write(userInfo, 2);
    }

    @Override
    public void readFrom(d in) {
        code = in.readInt(0, 0);
        unionId = in.readString(1);
        in.readStruct(userInfo, 2);
    }
}
