/*
 * Defers expandAnimated until the first global layout, once fullHeight is measured, then slides
 * from the current offset to fullHeight at 1000 px/s.
 */
package com.tencent.common.wfwidget;

import android.view.ViewTreeObserver;

class ExpandLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final WFSlidingUpLayout panel;
    final Runnable endAction;

    ExpandLayoutListener(WFSlidingUpLayout panel, Runnable endAction) {
        this.panel = panel;
        this.endAction = endAction;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // Unregistering first makes this fire only once.
        panel.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
        panel.animateOffset(panel.slideOffset, panel.fullHeight,
                1000.0f, endAction);
    }
}
