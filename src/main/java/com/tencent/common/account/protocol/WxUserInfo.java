/*
 * Holds the WeChat profile nested in a login reply. writeTo and readFrom map the five strings to
 * tags 0 through 4 in the same order, so a tag changed in one method must be changed in the other.
 */
package com.tencent.common.account.protocol;

import com.b.a.a.d;
import com.b.a.a.e;
import com.b.a.a.g;

/**
 * The WeChat user in a login reply: tags 0 open id, 1 nickname, 2 avatar URL, 3 figure URL,
 * 4 session key.
 */
public class WxUserInfo extends g {

    private String openId;
    /**
     * Nickname, avatar URL and figure URL have no setters, so only readFrom sets them.
     */
    private String nickName;
    private String avatarUrl;
    private String figureUrl;
    private String sessionKey;

    public String getOpenId() {
        return openId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getFigureUrl() {
        return figureUrl;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * The session key can be set locally as well as read from a reply, and writeTo sends whichever
     * value it holds.
     */
    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    @Override
    public void writeTo(e out) {
        out.write(openId, 0);
        out.write(nickName, 1);
        out.write(avatarUrl, 2);
        out.write(figureUrl, 3);
        out.write(sessionKey, 4);
    }

    @Override
    public void readFrom(d in) {
        openId = in.readString(0);
        nickName = in.readString(1);
        avatarUrl = in.readString(2);
        figureUrl = in.readString(3);
        sessionKey = in.readString(4);
    }
}
