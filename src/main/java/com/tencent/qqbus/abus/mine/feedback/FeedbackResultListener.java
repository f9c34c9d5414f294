/*
 * Turns a send result into a message for the user. On success it shows a toast and closes the
 * page; on failure it shows a toast and leaves the text in place for another try.
 */
package com.tencent.qqbus.abus.mine.feedback;

import com.tencent.qqbus.abus.StringResourceIds;
import com.tencent.qqbus.abus.common.ui.AbusToast;

class FeedbackResultListener
implements FeedbackCallback {
    final Feedback feedback;

    FeedbackResultListener(Feedback feedback) {
        this.feedback = feedback;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            AbusToast.showText(this.feedback, StringResourceIds.add_feedback_success);
            this.feedback.finishPage();
            return;
        }
        AbusToast.showText(this.feedback, StringResourceIds.add_feedback_fail);
    }
}
