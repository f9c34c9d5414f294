/*
 * Animation listener that sets the given child of a QQSelectLayout to GONE when its animation
 * ends; start and repeat do nothing.
 */
package com.tencent.common.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides a child of {@link QQSelectLayout} once its fade-out ends.
 */
class ChildFadeOutListener implements Animation.AnimationListener {
    private final QQSelectLayout layout;
    private final View child;

    ChildFadeOutListener(QQSelectLayout layout, View child) {
        this.layout = layout;
        this.child = child;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // An animation changes only how the child is drawn, so without this it would keep its
        // visibility and take space after fading.
        child.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
