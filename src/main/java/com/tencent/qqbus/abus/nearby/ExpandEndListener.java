/*
 * Clears the owner's animating flag when an expand ends, so collapse or expand can start again.
 */
package com.tencent.qqbus.abus.nearby;

import android.view.animation.Animation;

import com.tencent.common.location.AnimationListenerAdapter;

class ExpandEndListener extends AnimationListenerAdapter {
    final AnimatedPanel owner;

    ExpandEndListener(AnimatedPanel panel) {
        owner = panel;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        owner.animating = false;
    }
}
