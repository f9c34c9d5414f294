/*
 * Positive button handler of the clear-alert dialog: it clears the alert of the line it was
 * created for, then dismisses the dialog. The line id is fixed when the long press creates the
 * dialog.
 */
package com.tencent.qqbus.abus.module.busalert.off;

import android.view.View;

import com.tencent.qqbus.abus.common.view.ConfirmDialog;

class ClearConfirmClickListener implements View.OnClickListener {
    final AlertOffConfigActivity activity;
    final String lineId;
    final ConfirmDialog dialog;

    ClearConfirmClickListener(AlertOffConfigActivity activity, String lineId, ConfirmDialog dialog) {
        this.activity = activity;
        this.lineId = lineId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.clearStopAlert(lineId);
        dialog.dismiss();
    }
}
