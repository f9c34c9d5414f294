/*
 * Runs on the main thread once the minimum loading time has passed. It hides the loading view and
 * shows a success or failure toast.
 */
package com.tencent.qqbus.abus.module.errorreport;

import android.os.Handler;
import android.view.View;

import com.tencent.qqbus.R;
import com.tencent.qqbus.abus.common.ui.AbusToast;

class HideLoadingTask implements Runnable {

    final ErrorReportDetailActivity activity;
    final boolean success;

    HideLoadingTask(ErrorReportDetailActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public void run() {
        activity.loadingView.setVisibility(View.GONE);

        if (success){
            AbusToast.showText(activity.getApplicationContext(), R.string.progress_dialog_uploading_success);
            // On success the activity finishes 1500 ms later through FinishActivityTask. On
            // failure it stays open with the input kept.
            Handler handler = new Handler();
            handler.postDelayed(new FinishActivityTask(this), 1500);
        } else {
            AbusToast.showText(activity.getApplicationContext(), R.string.progress_dialog_uploading_fail);
        }
    }
}
