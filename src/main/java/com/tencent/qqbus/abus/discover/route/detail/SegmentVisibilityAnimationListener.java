/*
 * Finishes a show or hide animation on a segment view: when the animation ends, it sets the view
 * to VISIBLE or GONE according to the flag given at construction.
 */
package com.tencent.qqbus.abus.discover.route.detail;

import android.view.View;
import android.view.animation.Animation;

class SegmentVisibilityAnimationListener implements Animation.AnimationListener {
    final BusRouteDetailPage page;
    final View view;
    final boolean visible;

    SegmentVisibilityAnimationListener(BusRouteDetailPage page, View view, boolean visible) {
        this.page = page;
        this.view = view;
        this.visible = visible;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The finished animation is detached before the visibility change, so the view is left in
        // a plain state.
        this.view.clearAnimation();
        if (this.visible) {
            this.view.setVisibility(View.VISIBLE);
        } else {
            this.view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
