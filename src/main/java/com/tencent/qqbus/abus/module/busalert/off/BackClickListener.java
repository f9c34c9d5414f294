/*
 * Header back button handler: it closes the config screen the same way the system back key does,
 * through closeWithAnimation.
 */
package com.tencent.qqbus.abus.module.busalert.off;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AlertOffConfigActivity activity;

    BackClickListener(AlertOffConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeWithAnimation();
    }
}
