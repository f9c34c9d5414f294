/*
 * When run, schedules the map's bottom margin to the sliding view's peek height, read at run time
 * and applied 100 ms later.
 */
package com.tencent.qqbus.abus.nearby;

class PoiRefreshTask implements Runnable {
    final NearbyDetailPanel panel;

    PoiRefreshTask(NearbyDetailPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.overlayManager.setBottomMarginDelayed(panel.slidingView.getPeekHeight());
    }
}
