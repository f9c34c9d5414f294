package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ sign-in SDK's entry point (there is no QQ app or QQ server here).
 * A sign-in completes with the account the host (a launcher or test) gave to setAccount; with
 * none given, or after setError / setCancelled, it fails or is cancelled instead.
 * shareToQQ keeps what it was given, for the host to read with getLastShare.
 */
public class Tencent {

    private static Tencent instance;

    private static String accountOpenId;
    private static String accountToken;
    private static String accountNickname;
    private static String accountFigureUrl;
    private static UiError error;
    private static boolean cancelled;
    private static Bundle lastShare;

    private final QQToken token = new QQToken();

    /** The QQ account the next sign-ins complete with (null openId: none). */
    public static synchronized void setAccount(String openId, String accessToken, String nickname, String figureUrl) {
        accountOpenId = openId;
        accountToken = accessToken;
        accountNickname = nickname;
        accountFigureUrl = figureUrl;
    }

    /** Sign-ins and shares fail with this error until it is set back to null. */
    public static synchronized void setError(UiError uiError) {
        error = uiError;
    }

    /** Sign-ins are cancelled by the user while this is true. */
    public static synchronized void setCancelled(boolean value) {
        cancelled = value;
    }

    /** The bundle of the last shareToQQ call (title, summary, targetUrl, ...), or null. */
    public static synchronized Bundle getLastShare() {
        return lastShare;
    }

    public static synchronized String nicknameOf(String openId) {
        return openId != null && openId.equals(accountOpenId) ? accountNickname : null;
    }

    public static synchronized String figureUrlOf(String openId) {
        return openId != null && openId.equals(accountOpenId) ? accountFigureUrl : null;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        if (instance == null) {
            instance = new Tencent();
        }
        return instance;
    }

    public boolean isSessionValid() {
        return token.getOpenId() != null;
    }

    public void logout(Context context) {
        token.setOpenId(null);
    }

    public QQToken getQQToken() {
        return token;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        String openId;
        String accessToken;
        UiError failure;
        boolean cancel;
        synchronized (Tencent.class) {
            openId = accountOpenId;
            accessToken = accountToken;
            failure = error;
            cancel = cancelled;
        }
        if (cancel) {
            listener.onCancel();
            return 0;
        }
        if (failure == null && openId == null) {
            failure = new UiError(-1, "没有可登录的QQ帐号");
        }
        if (failure != null) {
            listener.onError(failure);
            return failure.errorCode;
        }
        token.setOpenId(openId);
        try {
            listener.onComplete(new JSONObject().put("openid", openId).put("access_token", accessToken));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage()));
        }
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        UiError failure;
        synchronized (Tencent.class) {
            lastShare = new Bundle(params);
            failure = error;
        }
        if (failure != null) {
            listener.onError(failure);
        } else {
            listener.onComplete(new JSONObject());
        }
    }
}
