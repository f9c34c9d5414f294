/*
 * Click handler that opens its activity's error detail with the fixed argument pair 3 and 204.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.view.View;

class ErrorReportType3ClickListener implements View.OnClickListener {
    final ErrorReportActivity activity;

    ErrorReportType3ClickListener(ErrorReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openErrorDetail(3, 204);
    }
}
