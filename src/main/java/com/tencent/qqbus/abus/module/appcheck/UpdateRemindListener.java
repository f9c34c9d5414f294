/*
 * Callback for the remind dialog from showAgainDialog; mRemind holds the limit value that dialog
 * was built with and picks the stats event each button reports. Confirm always records the prompt
 * with force and starts the download. Cancel forces only in the limit case; otherwise it marks the
 * record notified without changing the code, so isUpdateRequired stays true while the code is
 * below the rank, and the next remind dialog comes up in the limit variant.
 */
package com.tencent.qqbus.abus.module.appcheck;

import com.tencent.qqbus.abus.common.stats.GeneralStats;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.view.ConfirmCallback;
import com.tencent.qqbus.abus.common.view.ConfirmDialog;

final class UpdateRemindListener implements ConfirmCallback {
    final boolean mRemind;
    final ConfirmDialog mDialog;

    UpdateRemindListener(boolean limit, ConfirmDialog dialog) {
        mRemind = limit;
        mDialog = dialog;
    }

    @Override
    public void onConfirm() {
        // 开始下载
        if(mRemind) {
            StatsReporter.isFirstToday(GeneralStats.upgradeTipLaterUpgradeClick);
        } else {
            StatsReporter.isFirstToday(GeneralStats.upgradeTipUpgradeClick);
        }
        AppCheckManager.getInstance().markUpdateNotified(true);
        ApkDownloader.getInstance().startDownload();
        mDialog.dismiss();
    }

    @Override
    public void onCancel() {
        // 关闭对话框
        if(mRemind)
        {
            AppCheckManager.getInstance().markUpdateNotified(true);
            StatsReporter.isFirstToday(GeneralStats.upgradeTipLaterDismissClick);
        } else {
            AppCheckManager.getInstance().markUpdateNotified(false);
            StatsReporter.isFirstToday(GeneralStats.upgradeTipDismissClick);
        }
        mDialog.dismiss();
    }
}
