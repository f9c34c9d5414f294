package com.tencent.common.account.service;

import android.content.Context;
import android.net.Uri;

import com.tencent.common.service.api.dispatch.ApiDispatcher;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.json.JSONObject;

/**
 * Stand-in for the WeChat SDK wrapper's HTTP helper. The WeChat open API is not reachable here,
 * so its user-info call (sns/userinfo) is answered from the account the ApiDispatcher stand-in
 * signs in with: the user's open id, nickname and avatar URL, or WeChat's error for a token or
 * open id that is not that account's.
 */
public class HttpHelper {

    public static HttpResponse get(Context context, String url) throws Exception {
        Uri uri = Uri.parse(url);
        String openId = uri.getQueryParameter("openid");
        JSONObject body = new JSONObject();
        String[] info = uri.getPath() != null && uri.getPath().endsWith("/sns/userinfo")
                ? ApiDispatcher.userInfo(uri.getQueryParameter("access_token"), openId) : null;
        if (info == null) {
            body.put("errcode", 40001).put("errmsg", "invalid credential");
        } else {
            body.put("openid", openId).put("nickname", info[0]).put("headimgurl", info[1]);
        }
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        response.setEntity(new StringEntity(body.toString(), "UTF-8"));
        return response;
    }
}
