/*
 * Defers collapseAnimated until the first global layout, once fullHeight is measured, then slides
 * from fullHeight to the peek offset at 800 px/s.
 */
package com.tencent.common.wfwidget;

import android.view.ViewTreeObserver;

class CollapseLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final WFSlidingUpLayout panel;
    final Runnable endAction;

    CollapseLayoutListener(WFSlidingUpLayout panel, Runnable endAction) {
        this.panel = panel;
        this.endAction = endAction;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // Unregistering first makes this fire only once.
        panel.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
        panel.animateOffset(panel.fullHeight, panel.fullHeight
                - panel.peekHeight, 800f, endAction);
    }
}
