/*
 * Confirm-dialog callback set by showRemoveConfirm: confirming runs the page's removeFavorite, and
 * cancelling does nothing.
 */
package com.tencent.qqbus.abus.module.linestation;

import com.tencent.qqbus.abus.common.view.ConfirmCallback;

class RemoveFavorDialogListener implements ConfirmCallback {
    final LineStationPage page;

    RemoveFavorDialogListener(LineStationPage page) {
        this.page = page;
    }

    @Override
    public void onConfirm() {
        this.page.removeFavorite();
    }

    @Override
    public void onCancel() {
        // do nothing
    }
}
