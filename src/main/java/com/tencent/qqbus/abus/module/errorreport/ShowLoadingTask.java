/*
 * Shows the loading view and records its start time. onUploadFinished uses that time to keep the
 * view visible for at least 1200 ms.
 */
package com.tencent.qqbus.abus.module.errorreport;

import android.view.View;

class ShowLoadingTask implements Runnable {

    final ErrorReportDetailActivity activity;

    ShowLoadingTask(ErrorReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.loadingStartTime = System.currentTimeMillis();
    }
}
