/*
 * Click handler that opens its activity's error detail with the fixed argument pair 1 and 202.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.view.View;

class ErrorReportType1ClickListener implements View.OnClickListener {
    final ErrorReportActivity activity;

    ErrorReportType1ClickListener(ErrorReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openErrorDetail(1, 202);
    }
}
