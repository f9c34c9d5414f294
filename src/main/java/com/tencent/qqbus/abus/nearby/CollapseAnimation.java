/*
 * Shrinks the panel's layout height from the recorded expandedHeight down to zero over the
 * animation.
 */
package com.tencent.qqbus.abus.nearby;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class CollapseAnimation extends Animation {
    final AnimatedPanel owner;

    CollapseAnimation(AnimatedPanel panel) {
        owner = panel;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // E.g. expandedHeight 300 at interpolatedTime 0.25 gives (int)(300 * 0.75) = 225;
        // requestLayout applies it on each frame.
        owner.view.getLayoutParams().height = (int) (owner.expandedHeight * (1 - interpolatedTime));
        owner.view.requestLayout();
    }
}
