/*
 * Sets the view INVISIBLE when a slide-out ends, so it keeps its layout space, unlike the GONE set
 * after a collapse or fade-out.
 */
package com.tencent.qqbus.abus.nearby;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.common.location.AnimationListenerAdapter;

class PanelHideEndListener extends AnimationListenerAdapter {
    final AnimatedPanel owner;

    PanelHideEndListener(AnimatedPanel panel) {
        owner = panel;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        owner.view.setVisibility(View.INVISIBLE);
    }
}
