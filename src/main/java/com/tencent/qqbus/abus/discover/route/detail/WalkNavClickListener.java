/*
 * Click handler that ends walking navigation by calling finishWalk on the activity it was created
 * with.
 */
package com.tencent.qqbus.abus.discover.route.detail;

import android.view.View;

class WalkNavClickListener implements View.OnClickListener {
    final WalkNavActivity activity;

    WalkNavClickListener(WalkNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finishWalk();
    }
}
