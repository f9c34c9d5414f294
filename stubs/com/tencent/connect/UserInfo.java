package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK's user-info request: answers with the nickname and avatar URL of the
 * account the Tencent stand-in signed in with.
 */
public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        String openId = token != null ? token.getOpenId() : null;
        String nickname = Tencent.nicknameOf(openId);
        if (nickname == null) {
            listener.onError(new UiError(100030, "token invalid"));
            return;
        }
        try {
            listener.onComplete(new JSONObject().put("ret", 0).put("nickname", nickname)
                    .put("figureurl_qq_2", Tencent.figureUrlOf(openId)));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage()));
        }
    }
}
