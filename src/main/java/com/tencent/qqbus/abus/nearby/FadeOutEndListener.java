/*
 * Sets the faded view GONE when its alpha animation ends, so it takes no space and a later fadeIn
 * passes its not-visible check.
 */
package com.tencent.qqbus.abus.nearby;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.common.location.AnimationListenerAdapter;

class FadeOutEndListener extends AnimationListenerAdapter {
    final AnimatedPanel owner;

    FadeOutEndListener(AnimatedPanel panel) {
        owner = panel;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        owner.view.setVisibility(View.GONE);
    }
}
