/*
 * Drives QQ login through the Tencent SDK. loginQq opens the login flow, QqOpenIdListener hands
 * the open id and token to onQqLoginResult, which fills the provider's account and requests the
 * profile through QqUserInfoCallback; that callback completes the account, stores it and notifies
 * the listeners.
 */
package com.tencent.common.account.provider;

import android.app.Activity;
import android.app.Application;

import com.tencent.common.account.manager.AccountListener;
import com.tencent.common.proto.message.Address;
import com.tencent.common.protocol.UserType;
import com.tencent.common.util.base.StringUtils;
import com.tencent.connect.UserInfo;
import com.tencent.qqbus.R;
import com.tencent.tauth.Tencent;

public class QqLoginProvider extends LoginProvider {

    private UserInfo userInfo;

    public QqLoginProvider(Application application) {
        super(application);
    }

    public void loginQq(Activity activity, AccountListener delegate) {
        listeners.add(delegate);
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
        // Logging out a still-valid session first makes each call start a fresh login.
        if (mTencent.isSessionValid())
            mTencent.logout(activity);
        mTencent.login(activity, "all", new QqOpenIdListener(this, mTencent, delegate));
    }

    final void onQqLoginResult(Tencent mTencent, String openId, String token) {
        this.suppressSave = false;
        // An empty open id or token stops the flow and sends the localized failure message to
        // every listener.
        if (StringUtils.isEmpty(openId) || StringUtils.isEmpty(token)) {
            notifyError(application.getResources().getString(R.string.login_err_fail));
            return;
        }

        // The account object is reused, so a later result on the same provider overwrites its
        // fields.
        if (this.account == null) {
            this.account = new Address();
        }

        this.account.setDetail(openId);
        this.account.setLabel(token);
        this.account.setUserType(UserType.QQ);

        if (mTencent != null && mTencent.isSessionValid()) {
            QqUserInfoCallback callback = new QqUserInfoCallback(this);
            userInfo = new UserInfo(application, mTencent.getQQToken());
            userInfo.getUserInfo(callback);
        }
    }
}
