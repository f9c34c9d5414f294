/*
 * Animation listener that, when the scroll animation of a WKPullToRefreshView ends, calls the
 * OnAnimationEndListener it was given.
 */
package com.tencent.common.wkwidget;

import android.view.animation.Animation;

import com.tencent.common.location.AnimationListenerAdapter;

/**
 * Runs the callback of {@link WKPullToRefreshView#animateScroll} once the scroll has ended.
 */
class ScrollAnimationListener extends AnimationListenerAdapter {
    final WKPullToRefreshView view;
    final OnAnimationEndListener callback;

    ScrollAnimationListener(WKPullToRefreshView view, OnAnimationEndListener callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A null callback is allowed and means nothing runs when the scroll ends.
        if (callback != null) {
            callback.onAnimationEnd();
        }
    }
}
