/*
 * Runs Weixin login. requestWeixinLogin registers WeixinCallbackAdapter with ApiDispatcher; once
 * it has a token, it creates the provider's account and calls loginWeixin, which runs
 * performWeixinLogin through WeixinLoginTask. performWeixinLogin sends a CMD_WEIXIN_LOGIN packet
 * over HTTP, decodes the WxLoginResponse into the account, fills a missing avatar from the Weixin
 * userinfo endpoint, then stores the account and notifies listeners. Every failure path reports
 * the localized login failure message through notifyError.
 */
package com.tencent.common.account.provider;

import android.app.Application;
import android.text.TextUtils;

import com.tencent.common.account.manager.AccountListener;
import com.tencent.common.account.manager.AccountManager;
import com.tencent.common.account.protocol.WxLoginRequest;
import com.tencent.common.account.protocol.WxLoginResponse;
import com.tencent.common.service.api.dispatch.ApiDispatcher;
import com.tencent.common.account.service.HttpHelper;
import com.tencent.common.net.HttpClient;
import com.tencent.nettrace.TextPayload;
import com.tencent.common.packet.RequestPacket;
import com.tencent.common.protocol.UserType;
import com.tencent.common.telephony.DeviceInfo;
import com.tencent.common.util.base.StringUtils;
import com.tencent.qqbus.R;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class WeixinLoginProvider extends LoginProvider {

    public WeixinLoginProvider(Application application) {
        super(application);
    }

    public void requestWeixinLogin(AccountListener listener) {
        // The delegate is added directly, after AccountManager has added its adapter, so it is
        // notified second.
        this.listeners.add(listener);
        ApiDispatcher.getInstance().addCallback(new WeixinCallbackAdapter(this, listener));
        ApiDispatcher.getInstance().start();
    }

    public void loginWeixin(String openId, String accessToken, String unionId) {
        new WeixinLoginTask(this, openId, accessToken, unionId).execute(new Void[0]);
    }

    /**
     * Relies on the account that WeixinCallbackAdapter.onTokenResult created before this runs.
     */
    final void performWeixinLogin(String openId, String accessToken, String unionId) {
        suppressSave = false;
        // All three values must be non-empty; any empty one ends the login with the failure
        // message before a request is sent.
        if (StringUtils.isEmpty(openId)
                || StringUtils.isEmpty(accessToken)
                || StringUtils.isEmpty(unionId)) {
            notifyError(application.getResources().getString(R.string.login_err_fail));
            return;
        }

        WxLoginRequest request = new WxLoginRequest(openId, accessToken, unionId);
        request.setOpenId(openId);
        request.setAccessToken(accessToken);
        request.setUnionId(unionId);

        // UserType.WX means the packet carries no session key.
        RequestPacket ret = LoginPacketCodec.buildLoginRequest(
                request,
                "CMD_WEIXIN_LOGIN",
                12,
                UserType.WX,
                DeviceInfo.getVersionName()
        );
        ret.flag = "0";

        try {
            byte[] buffer = ret.encode("UTF-8");
            TextPayload resData = HttpClient.post("http://login-gateway.example:8080", buffer);
            // parseLoginResponse throws when the packet head reports a non-zero result, which
            // lands in the catch below as a failure notification.
            RequestPacket response = LoginPacketCodec.parseLoginResponse(resData.data);

            WxLoginResponse rsp = new WxLoginResponse();
            com.b.a.a.d decoder = new com.b.a.a.d(response.getBody());
            decoder.a("UTF-8");
            rsp.readFrom(decoder);

            // The body's own code is checked separately from the head result; only zero counts as
            // success.
            if (rsp.getCode() != 0) {
                notifyError(application.getResources().getString(R.string.login_err_fail));
            } else {
                // The union id goes into the city field, the value AccountManager.hasNickName
                // checks.
                account.setCity(rsp.getUnionId());
                account.setDetail(rsp.getUserInfo().getOpenId());
                account.setProvince(rsp.getUserInfo().getNickName());
                account.setLabel(rsp.getUserInfo().getAvatarUrl());
                account.setStreet(rsp.getUserInfo().getFigureUrl());
                account.setPostcode(rsp.getUserInfo().getSessionKey());

                // Only an empty street value, meaning no avatar URL, triggers the userinfo
                // request; its errors are printed and the login goes on.
                if (TextUtils.isEmpty(account.getStreet())) {
                    try {
                        fetchWeixinUserInfo(openId, accessToken);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The internal adapter listener, notified first, marks the account valid before
                // the caller's delegate hears of it.
                if (!suppressSave) {
                    AccountManager.getInstance().setAccount(account);
                    notifyAccount(account);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(application.getResources().getString(R.string.login_err_fail));
        }
    }

    /**
     * Fetches the Weixin profile with the access token and open id and overwrites the detail,
     * nickname and street values.
     */
    private void fetchWeixinUserInfo(String openId, String accessToken) throws Exception {
        String userInfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
        HttpResponse response = HttpHelper.get(application, userInfoUrl);
        String res = EntityUtils.toString(response.getEntity());

        JSONObject rsp = new JSONObject(res);
        // A reply with "errcode" but no "access_token" counts as an error; otherwise optString
        // yields an empty string for any missing key.
        if (!rsp.has("access_token") && rsp.has("errcode")) {
            notifyError(application.getResources().getString(R.string.login_err_fail));
        } else {
            account.setDetail(rsp.optString("openid"));
            account.setProvince(rsp.optString("nickname"));
            account.setStreet(rsp.optString("headimgurl"));
        }
    }
}
