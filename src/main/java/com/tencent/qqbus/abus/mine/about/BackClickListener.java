/*
 * Sends header back-button clicks to About.finishPage, the same path the hardware back key takes.
 */
package com.tencent.qqbus.abus.mine.about;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final About activity;

    BackClickListener(About about) {
        activity = about;
    }

    @Override
    public void onClick(View v) {
	activity.finishPage();
    }
}
