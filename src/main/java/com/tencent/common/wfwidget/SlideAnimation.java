/*
 * Animation that moves the panel by rewriting its slideOffset on each frame, rather than by
 * transforming the drawing.
 */
package com.tencent.common.wfwidget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class SlideAnimation extends Animation {

    final WFSlidingUpLayout panel;
    final float startOffset;
    final float offsetRange;

    SlideAnimation(WFSlidingUpLayout panel, float start, float offset) {
        this.panel = panel;
        startOffset = start;
        offsetRange = offset;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // For example, start 900, range -900 and time 0.5 give an offset of 450.
        panel.slideOffset = (int) (startOffset + (offsetRange * interpolatedTime));
        panel.requestLayout();
    }
}
