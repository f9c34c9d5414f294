/*
 * When a collapse finishes, sets the view GONE and clears animating, so a later expand passes both
 * of its checks.
 */
package com.tencent.qqbus.abus.nearby;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.common.location.AnimationListenerAdapter;

class CollapseEndListener extends AnimationListenerAdapter {
    final AnimatedPanel owner;

    CollapseEndListener(AnimatedPanel panel) {
        owner = panel;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        owner.view.setVisibility(View.GONE);
        owner.animating = false;
    }
}
