/*
 * Reports the result of a QQ share request to the user through the tauth IUiListener callbacks:
 * success shows a fixed long toast on the given activity, and an error is logged and its message
 * shown as a toast.
 */
package com.tencent.common.account.provider;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.common.util.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareListener implements IUiListener {

    final ShareHelper helper;

    final Activity activity;

    ShareListener(ShareHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onComplete(Object o) {
        Toast.makeText(activity, "已分享到手机QQ", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(UiError uiError) {
        Logger.info("share to qq error " + uiError.errorMessage);
        Toast.makeText(activity, uiError.errorMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * Cancelling shows no toast and writes no log entry.
     */
    @Override
    public void onCancel() {
    }
}
