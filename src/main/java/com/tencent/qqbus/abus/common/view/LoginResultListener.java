/*
 * Receives account login results for an AccountLoginPopup, reports a success or failure stat keyed
 * by the popup's login type, and moves UI work to the main thread. A success runs the popup's
 * login callback, a text error shows a failure toast, and error code zero posts a runnable that
 * does nothing. A login type other than QQ or Weixin reports no stat but still gets the UI step.
 * Every path casts host.context to Activity, so the popup must be built with an Activity context.
 */
package com.tencent.qqbus.abus.common.view;

import android.app.Activity;

import com.tencent.common.account.manager.AccountListener;
import com.tencent.common.proto.message.Address;
import com.tencent.qqbus.abus.common.stats.LoginEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class LoginResultListener implements AccountListener {
    final AccountLoginPopup host;

    LoginResultListener(AccountLoginPopup host) {
        this.host = host;
    }

    @Override
    public void onAccountUpdated(Address account) {
        if (host.loginType == AccountLoginPopup.LOGIN_TYPE_QQ) {
            StatsReporter.report(LoginEvents.loginQQ, "succ", "1");
        } else if (host.loginType == AccountLoginPopup.LOGIN_TYPE_WEIXIN) {
            StatsReporter.report(LoginEvents.loginWeixin, "succ", "1");
        }

        ((Activity) host.context).runOnUiThread(new CallbackRunnable(this));
    }

    @Override
    public void onErrorMessage(String msg) {
        if (host.loginType == AccountLoginPopup.LOGIN_TYPE_QQ) {
            StatsReporter.report(LoginEvents.loginQQ, "succ", "0");
        } else if (host.loginType == AccountLoginPopup.LOGIN_TYPE_WEIXIN) {
            StatsReporter.report(LoginEvents.loginWeixin, "succ", "0");
        }
        ((Activity) host.context).runOnUiThread(new ErrorToastRunnable(this));
    }

    @Override
    public void onErrorCode(int i) {
        if (i == 0) {
            ((Activity) host.context).runOnUiThread(new EmptyRunnable(this));
        }
    }
}
