/*
 * Runnable holding a bottom margin and applying it with setBottomMargin when run;
 * setBottomMarginDelayed posts it 100 ms later.
 */
package com.tencent.qqbus.abus.nearby;

class PoiDelayedMarginTask implements Runnable {
    final PoiOverlayManager overlay;
    final int bottomMargin;

    PoiDelayedMarginTask(PoiOverlayManager overlay, int bottomMargin) {
        this.overlay = overlay;
        this.bottomMargin = bottomMargin;
    }

    @Override
    public void run() {
        overlay.setBottomMargin(bottomMargin);
    }
}
