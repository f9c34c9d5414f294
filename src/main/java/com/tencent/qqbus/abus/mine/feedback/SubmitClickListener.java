/*
 * Header bar submit action that hands off to Feedback.submit, which checks the text and sends it.
 */
package com.tencent.qqbus.abus.mine.feedback;

import android.view.View;

class SubmitClickListener
implements View.OnClickListener {
    final Feedback feedback;

    SubmitClickListener(Feedback feedback) {
        this.feedback = feedback;
    }

    @Override
    public void onClick(View view) {
        this.feedback.submit();
    }
}
