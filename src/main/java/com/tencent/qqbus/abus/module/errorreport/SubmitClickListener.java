/*
 * Handles the header bar's submit button. It reads the typed text and rejects empty text when the
 * screen disallows it; otherwise it copies the text into the report and starts the upload.
 */
package com.tencent.qqbus.abus.module.errorreport;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.common.util.Logger;
import com.tencent.qqbus.R;
import com.tencent.qqbus.abus.common.ui.AbusToast;

class SubmitClickListener implements OnClickListener {

    final ErrorReportDetailActivity activity;

    SubmitClickListener(ErrorReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        String text = activity.inputEdit.getText().toString();

        // Empty text blocks submission only when emptyInputAllowed is false. In that case a toast
        // asks for input and focus returns to the edit box.
        if (TextUtils.isEmpty(text) && !activity.emptyInputAllowed){
            AbusToast.showText(activity.getApplicationContext(), R.string.please_write_in_infor);
            // 此处应该显示用户点右上角，提供内容不允许为空
            activity.inputEdit.requestFocus();
        } else {
            // The description must be set before submitReport, which sends the report object as it
            // stands at that moment.
            activity.errorReport.setErrorDesc(text);
            activity.submitReport();
            Logger.info("qqbus",
                    activity.errorReport.getImei() + "  " +
                            activity.errorReport.getObjectId() + "  " +
                            activity.errorReport.getObjectName() + "  " +
                            activity.errorReport.getObjectType() + "  " +
                            activity.errorReport.getOpenIdType() + "  " +
                            activity.errorReport.getErrorDesc() +
                            activity.errorReport.getErrorType()
            );
        }
    }
}
