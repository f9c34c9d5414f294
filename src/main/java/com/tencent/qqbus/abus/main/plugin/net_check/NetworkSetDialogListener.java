/*
 * Dialog callback for the network-settings screen: both confirm and cancel only finish the hosting
 * activity, so either answer closes that screen.
 */
package com.tencent.qqbus.abus.main.plugin.net_check;

import com.tencent.qqbus.abus.common.view.ConfirmCallback;

class NetworkSetDialogListener implements ConfirmCallback {
    final NetworkSetActivity activity;

    NetworkSetDialogListener(NetworkSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
