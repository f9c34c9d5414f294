/*
 * Click handler that calls closeWithAnimation on the owning ErrorReportActivity for any click,
 * whichever view was tapped.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.view.View;

class ErrorReportSubmitClickListener implements View.OnClickListener {
    final ErrorReportActivity activity;

    ErrorReportSubmitClickListener(ErrorReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeWithAnimation();
    }
}
