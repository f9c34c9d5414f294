/*
 * Runs the caller's end action, if there is one, when a slide animation finishes; start and repeat
 * are ignored.
 */
package com.tencent.common.wfwidget;

import android.view.animation.Animation;

class SlideAnimationListener implements Animation.AnimationListener {

    final WFSlidingUpLayout panel;
    final Runnable endAction;

    SlideAnimationListener(WFSlidingUpLayout panel, Runnable endAction) {
        this.panel = panel;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Detaches the finished animation, which setFillAfter kept attached, before the end action
        // can start another one.
        panel.clearAnimation();
        if (endAction != null) {
            endAction.run();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
