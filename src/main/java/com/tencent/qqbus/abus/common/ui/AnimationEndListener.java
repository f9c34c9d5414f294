package com.tencent.qqbus.abus.common.ui;

import android.view.animation.Animation;

import com.tencent.common.location.AnimationListenerAdapter;

/**
 * Tells the AnimationEndCallback of ViewHeightAnimator that the height animation has ended.
 */
class AnimationEndListener extends AnimationListenerAdapter {
    final AnimationEndCallback callback;

    AnimationEndListener(AnimationEndCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (callback != null) {
            callback.onFinished();
        }
    }
}
