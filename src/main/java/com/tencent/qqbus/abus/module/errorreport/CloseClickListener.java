/*
 * Click handler for the header bar's left button. It ends the error report screen with a cancelled
 * result, so the slide-out animation in finishWithResult is skipped.
 */
package com.tencent.qqbus.abus.module.errorreport;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

class CloseClickListener implements OnClickListener {

    final ErrorReportDetailActivity activity;

    CloseClickListener(ErrorReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult(Activity.RESULT_CANCELED);
    }
}
