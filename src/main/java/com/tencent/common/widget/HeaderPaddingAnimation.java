/*
 * An Animation that on each frame sets the four paddings of the header view to values moved
 * linearly from the start values to the end values; the list is kept alongside the header.
 */
package com.tencent.common.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves the paddings of the pull-to-refresh header from their start to their end values.
 */
class HeaderPaddingAnimation extends Animation {
    private final QQPullToRefreshListView list;
    private final float fromLeft, fromTop, fromRight, fromBottom;
    private final int toLeft, toTop, toRight, toBottom;
    private final View header;

    HeaderPaddingAnimation(QQPullToRefreshListView list, float fromLeft, int toLeft, float fromTop,
                           int toTop, float fromRight, int toRight, float fromBottom, int toBottom,
                           View header) {
        this.list = list;
        this.fromLeft = fromLeft;
        this.toLeft = toLeft;
        this.fromTop = fromTop;
        this.toTop = toTop;
        this.fromRight = fromRight;
        this.toRight = toRight;
        this.fromBottom = fromBottom;
        this.toBottom = toBottom;
        this.header = header;
    }

    @Override
    protected void applyTransformation(float t, Transformation tr) {
        // Each padding is from + (to - from) * t, truncated to int: top going from 120 to -60 at t
        // = 0.5 gives 120 + (-180) * 0.5 = 30. The padding is set on the header itself, not
        // through the Transformation, so the last value stays after the animation ends.
        header.setPadding((int) (fromLeft + (toLeft - fromLeft) * t),
                (int) (fromTop + (toTop - fromTop) * t),
                (int) (fromRight + (toRight - fromRight) * t),
                (int) (fromBottom + (toBottom - fromBottom) * t));
    }
}
