/*
 * Header bar back action that closes the feedback page through Feedback.finishPage.
 */
package com.tencent.qqbus.abus.mine.feedback;

import android.view.View;

class BackClickListener
implements View.OnClickListener {
    final Feedback feedback;

    BackClickListener(Feedback feedback) {
        this.feedback = feedback;
    }

    @Override
    public void onClick(View view) {
        this.feedback.finishPage();
    }
}
