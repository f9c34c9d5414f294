/*
 * When run, hides the detail panel's sliding view with GONE and, if applyMargin is set, schedules
 * the given bottom margin through setBottomMarginDelayed.
 */
package com.tencent.qqbus.abus.nearby;

import android.view.View;

class PoiHideTask implements Runnable {
    final NearbyDetailPanel panel;
    final boolean applyMargin;
    final int bottomMargin;

    PoiHideTask(NearbyDetailPanel panel, boolean applyMargin, int bottomMargin) {
        this.panel = panel;
        this.applyMargin = applyMargin;
        this.bottomMargin = bottomMargin;
    }

    @Override
    public void run() {
        panel.slidingView.setVisibility(View.GONE);
        if (applyMargin) {
            panel.overlayManager.setBottomMarginDelayed(bottomMargin);
        }
    }
}
