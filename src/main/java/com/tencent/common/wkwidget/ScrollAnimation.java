/*
 * Animates a layout's vertical scroll from fromY to toY; animateScroll builds one for each scroll
 * of the pull-to-refresh view.
 */
package com.tencent.common.wkwidget;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

class ScrollAnimation extends Animation {
    final int fromY;
    final int toY;
    final WKPullToRefreshView view;
    final LinearLayout layout;

    ScrollAnimation(WKPullToRefreshView view, int fromY, int toY, LinearLayout layout) {
        this.view = view;
        this.fromY = fromY;
        this.toY = toY;
        this.layout = layout;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Linear blend on the interpolated time, truncated toward zero: fromY -120 and toY 0 at
        // time 0.5 give -60.
        int offset = (int) (this.fromY + (this.toY - this.fromY) * interpolatedTime);
        this.layout.scrollTo(0, offset);
    }
}
