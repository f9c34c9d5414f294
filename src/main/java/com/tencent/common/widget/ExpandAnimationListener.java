/*
 * Listener that, when the expand animation of a QQExpandableLayout ends, asks the layout to scroll
 * itself into view; start and repeat do nothing.
 */
package com.tencent.common.widget;

import android.view.animation.Animation;

/**
 * Scrolls the expanded row into view once it has grown.
 */
class ExpandAnimationListener implements Animation.AnimationListener {
    private final QQExpandableLayout layout;

    ExpandAnimationListener(QQExpandableLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Scrolling waits for the end because only then does the expanded part have its full
        // height.
        layout.scrollIntoView();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
