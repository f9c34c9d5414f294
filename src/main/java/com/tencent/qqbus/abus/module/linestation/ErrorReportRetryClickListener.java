/*
 * Click handler that forwards every click to the activity's openErrorDetail with the fixed
 * arguments 0 and 201, ignoring the clicked view.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.view.View;

class ErrorReportRetryClickListener implements View.OnClickListener {
    final ErrorReportActivity activity;

    ErrorReportRetryClickListener(ErrorReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openErrorDetail(0, 201);
    }
}
