/*
 * Callback for the single-button manual-refresh alert: confirming dismisses the dialog this object
 * was built with, and cancelling does nothing.
 */
package com.tencent.qqbus.abus.mine.setting;

import com.tencent.qqbus.abus.common.view.ConfirmCallback;
import com.tencent.qqbus.abus.common.view.ConfirmDialog;

class DialogCloseListener implements ConfirmCallback {

    final SettingPage page;
    final ConfirmDialog dialog;

    DialogCloseListener(SettingPage page, ConfirmDialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
    }

}
