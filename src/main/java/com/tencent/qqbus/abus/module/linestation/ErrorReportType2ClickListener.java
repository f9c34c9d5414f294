/*
 * Click handler that opens its activity's error detail with the fixed argument pair 2 and 203.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.view.View;

class ErrorReportType2ClickListener implements View.OnClickListener {
    final ErrorReportActivity activity;

    ErrorReportType2ClickListener(ErrorReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openErrorDetail(2, 203);
    }
}
