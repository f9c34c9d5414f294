/*
 * Listener for the collapse of a QQExpandableLayout: when the animation ends, the layout's expand
 * view is set to GONE; start and repeat do nothing.
 */
package com.tencent.common.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the expandable part once it has shrunk.
 */
class CollapseAnimationListener implements Animation.AnimationListener {
    private final QQExpandableLayout layout;

    CollapseAnimationListener(QQExpandableLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The collapse animation only drives the height to 0, so the view is hidden here to take
        // it out of layout.
        layout.getExpandView().setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
