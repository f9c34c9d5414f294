/*
 * Callback for the dialog from showUpdateDialog: both buttons record the prompt with force, which
 * sets the detail code to the rank and ends isUpdateRequired for this version. Confirming also
 * starts the APK download, and either button dismisses the dialog.
 */
package com.tencent.qqbus.abus.module.appcheck;

import com.tencent.qqbus.abus.common.view.ConfirmCallback;
import com.tencent.qqbus.abus.common.view.ConfirmDialog;

final class UpdateConfirmListener implements ConfirmCallback {

    final ConfirmDialog dialog;

    UpdateConfirmListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        AppCheckManager.getInstance().markUpdateNotified(true);
        ApkDownloader.getInstance().startDownload();
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        AppCheckManager.getInstance().markUpdateNotified(true);
        dialog.dismiss();
    }
}
