/*
 * Runs a HeightAnimation on a view with a decelerating curve and reports the end through an
 * AnimationEndCallback.
 */
package com.tencent.qqbus.abus.common.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

public class ViewHeightAnimator {
    static int expandDuration = 400;
    static int defaultDuration = 350;
    /**
     * Uses the 350 ms default. Note that heightDelta comes before curHeight here, but after it in
     * HeightAnimation's constructor.
     */
    public static void animate(View view, int heightDelta, int curHeight, AnimationEndCallback callback){
        animate( view, heightDelta, curHeight, defaultDuration, callback );
    }

    /**
     * Starts on the view at once, replacing any animation already set on it.
     */
    public static void animate(View view, int heightDelta, int curHeight, int duration, AnimationEndCallback callback){
        Animation a	= new HeightAnimation(curHeight, heightDelta, view);
        a.setAnimationListener( new AnimationEndListener( callback ));
        a.setDuration( duration);
        a.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(a);
    }
}
