/*
 * Runnable posted after a successful upload. It closes the error report screen with RESULT_OK,
 * reaching the activity through the hide task.
 */
package com.tencent.qqbus.abus.module.errorreport;

import android.app.Activity;

class FinishActivityTask implements Runnable {

    final HideLoadingTask task;

    FinishActivityTask(HideLoadingTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.finishWithResult(Activity.RESULT_OK);
    }
}
