/*
 * Sets the view VISIBLE when a slide-in ends; slideIn already made it visible, so this only sets
 * the same state again.
 */
package com.tencent.qqbus.abus.nearby;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.common.location.AnimationListenerAdapter;

class PanelShowEndListener extends AnimationListenerAdapter {
    final AnimatedPanel owner;

    PanelShowEndListener(AnimatedPanel panel) {
        owner = panel;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        owner.view.setVisibility(View.VISIBLE);
    }
}
