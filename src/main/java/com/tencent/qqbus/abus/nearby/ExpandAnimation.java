/*
 * Grows the panel's layout height from zero up to expandedHeight, a value that only
 * AnimatedPanel.collapse sets.
 */
package com.tencent.qqbus.abus.nearby;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpandAnimation extends Animation {
    final AnimatedPanel owner;

    ExpandAnimation(AnimatedPanel panel) {
        owner = panel;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // E.g. expandedHeight 300 at interpolatedTime 0.5 gives 150, and at 1.0 it gives the full
        // 300.
        owner.view.getLayoutParams().height = (int) (owner.expandedHeight * interpolatedTime);
        owner.view.requestLayout();
    }
}
