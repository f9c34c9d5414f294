package com.tencent.common.wkwidget;

import android.view.animation.Animation;

/**
 * Runs the callback of {@link WKPullToRefreshView#animateScroll} once the scroll has ended.
 */
class ScrollAnimationListener implements Animation.AnimationListener {
    final WKPullToRefreshView view;
    final OnAnimationEndListener callback;

    ScrollAnimationListener(WKPullToRefreshView view, OnAnimationEndListener callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (callback != null) {
            callback.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
