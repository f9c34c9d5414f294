/*
 * Runnable that finishes the held UserGuideActivity; the activity hands it to GuidePagerController
 * as the callback run when the guide ends.
 */
package com.tencent.qqbus.abus.main;

class FinishActivityTask implements Runnable {
    final UserGuideActivity activity;

    FinishActivityTask(UserGuideActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.finish();

    }

}
