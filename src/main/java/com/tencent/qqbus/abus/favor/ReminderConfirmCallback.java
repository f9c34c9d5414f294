/*
 * Handles the reminder dialog for one line id. Confirming counts the click, drops pending handler
 * message 902, opens alert configuration for that line with "1" and closes the dialog. Cancelling
 * only drops message 902 and closes the dialog.
 */
package com.tencent.qqbus.abus.favor;

import com.tencent.qqbus.abus.common.stats.CommonEmptyReminder3Stats;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class ReminderConfirmCallback implements com.tencent.qqbus.abus.common.view.ConfirmCallback {
    final CollectionFragment fragment;
    final String lineId;

    ReminderConfirmCallback(CollectionFragment fragment, String lineId) {
        this.fragment = fragment;
        this.lineId = lineId;
    }

    @Override
    public void onConfirm() {
        StatsReporter.reportCount(CommonEmptyReminder3Stats.emptyReminder3AddClick);

        fragment.handler.removeMessages(902);
        fragment.openAlertConfig(this.lineId, "1");
        fragment.confirmDialog.dismiss();
    }

    @Override
    public void onCancel() {
        fragment.handler.removeMessages(902);
        fragment.confirmDialog.dismiss();
    }
}
