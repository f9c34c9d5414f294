/*
 * Runnable posted to the UI thread after a login error message arrives; it shows a short toast
 * with the login-failure string, using the host popup's context.
 */
package com.tencent.qqbus.abus.common.view;

import android.widget.Toast;

import com.tencent.qqbus.abus.common.ui.AbusToast;
import com.tencent.qqbus.resources.StringIds;

class ErrorToastRunnable implements Runnable {
    final LoginResultListener parent;

    ErrorToastRunnable(LoginResultListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        AbusToast.makeText(parent.host.context, StringIds.login_err_fail, Toast.LENGTH_SHORT).show();
    }
}
