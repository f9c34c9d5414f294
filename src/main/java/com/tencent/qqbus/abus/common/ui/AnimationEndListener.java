package com.tencent.qqbus.abus.common.ui;

import android.view.animation.Animation;

/**
 * Tells the AnimationEndCallback of ViewHeightAnimator that the height animation has ended.
 */
class AnimationEndListener implements Animation.AnimationListener {
    final AnimationEndCallback callback;

    AnimationEndListener(AnimationEndCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (callback != null) {
            callback.onFinished();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
