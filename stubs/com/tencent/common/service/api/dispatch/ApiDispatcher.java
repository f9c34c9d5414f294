package com.tencent.common.service.api.dispatch;

import android.app.Application;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the wrapper over the WeChat SDK (neither the SDK nor the WeChat app exist here).
 * init registers the app. isWXAppInstalled is false unless the host (a launcher or test) calls
 * setWXAppInstalled(true). A sign-in answers with the account the host gave to setAccount:
 * start() hands every waiting callback an auth code, send(code) exchanges that code for the
 * account's tokens. setCancelled(true) makes the user cancel instead. Callbacks are dropped once
 * they got their final answer. shareToWeixinFriend/shareToMoments keep what they were given
 * (scene, title, summary, url), for the host to read with getLastShare; they fail without WeChat.
 */
public class ApiDispatcher {

    /** WeChat SDK error codes: success, general error, user cancel, invalid code. */
    public static final int ERR_OK = 0;
    public static final int ERR_COMM = -1;
    public static final int ERR_USER_CANCEL = -2;
    public static final int ERR_INVALID_CODE = 40029;

    private static ApiDispatcher instance;

    private static boolean installed;
    private static boolean cancelled;
    private static String accountOpenId;
    private static String accountToken;
    private static String accountRefreshToken;
    private static String accountNickname;
    private static String accountHeadImgUrl;

    private static String[] lastShare;

    private Application application;

    private final List<ApiCallback> callbacks = new ArrayList<ApiCallback>();

    private final Map<String, String> issuedCodes = new HashMap<String, String>();

    private int codeCount;

    public static synchronized void setWXAppInstalled(boolean value) {
        installed = value;
    }

    public static synchronized void setCancelled(boolean value) {
        cancelled = value;
    }

    /** The WeChat account the next sign-ins complete with (null openId: none). */
    public static synchronized void setAccount(String openId, String accessToken, String refreshToken,
                                               String nickname, String headImgUrl) {
        accountOpenId = openId;
        accountToken = accessToken;
        accountRefreshToken = refreshToken;
        accountNickname = nickname;
        accountHeadImgUrl = headImgUrl;
    }

    /** The account's nickname and avatar URL if accessToken and openId are its own, else null. */
    public static synchronized String[] userInfo(String accessToken, String openId) {
        if (openId == null || !openId.equals(accountOpenId) || accessToken == null
                || !accessToken.equals(accountToken)) {
            return null;
        }
        return new String[]{accountNickname, accountHeadImgUrl};
    }

    public static synchronized ApiDispatcher getInstance() {
        if (instance == null) {
            instance = new ApiDispatcher();
        }
        return instance;
    }

    public static void init(Application app) {
        getInstance().application = app;
    }

    public boolean isWXAppInstalled() {
        synchronized (ApiDispatcher.class) {
            return installed;
        }
    }

    public synchronized void addCallback(ApiCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void start() {
        String code = null;
        int errorCode;
        synchronized (ApiDispatcher.class) {
            if (application == null || !installed || accountOpenId == null) {
                errorCode = ERR_COMM;
            } else if (cancelled) {
                errorCode = ERR_USER_CANCEL;
            } else {
                errorCode = ERR_OK;
                code = "code" + (++codeCount) + "_" + System.currentTimeMillis();
                issuedCodes.put(code, accountOpenId);
            }
        }
        for (ApiCallback callback : take(errorCode == ERR_OK)) {
            callback.onAuthCode(errorCode, code);
        }
    }

    public void send(String code) {
        String openId;
        String token = null;
        String refresh = null;
        synchronized (ApiDispatcher.class) {
            openId = issuedCodes.remove(code);
            if (openId != null && openId.equals(accountOpenId)) {
                token = accountToken;
                refresh = accountRefreshToken;
            }
        }
        for (ApiCallback callback : take(false)) {
            if (token != null) {
                callback.onTokenResult(ERR_OK, token, 7200, refresh, openId, "snsapi_userinfo");
            } else {
                callback.onTokenResult(ERR_INVALID_CODE, null, 0, null, null, null);
            }
        }
    }

    public boolean shareToWeixinFriend(String title, String summary, String url, Bitmap thumb) {
        return share("session", title, summary, url);
    }

    public boolean shareToMoments(String title, String summary, String url, Bitmap thumb) {
        return share("timeline", title, summary, url);
    }

    private static synchronized boolean share(String scene, String title, String summary, String url) {
        if (!installed) {
            return false;
        }
        lastShare = new String[]{scene, title, summary, url};
        return true;
    }

    /** What the last share sent: scene ("session" or "timeline"), title, summary, url; or null. */
    public static synchronized String[] getLastShare() {
        return lastShare;
    }

    /** The waiting callbacks; they stay registered only if keep is true. */
    private synchronized List<ApiCallback> take(boolean keep) {
        List<ApiCallback> list = new ArrayList<ApiCallback>(callbacks);
        if (!keep) {
            callbacks.clear();
        }
        return list;
    }
}
