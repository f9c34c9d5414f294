/*
 * Click listener for the confirm page's back button; it closes the activity through
 * finishWithAnim.
 */
package com.tencent.qqbus.abus.discover.poiinput;

import android.view.View;

class ConfirmBackClickListener implements View.OnClickListener {
    final PoiConfirmActivity activity;

    ConfirmBackClickListener(PoiConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithAnim();
    }
}
