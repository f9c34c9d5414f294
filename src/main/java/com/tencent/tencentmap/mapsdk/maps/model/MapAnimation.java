package com.tencent.tencentmap.mapsdk.maps.model;

import android.view.animation.Interpolator;

import com.tencent.tencentmap.mapsdk.maps.render.TimedAnimation;

/**
 * A marker animation; the subclass sets the animator that the marker overlay runs.
 */
public abstract class MapAnimation {
    protected TimedAnimation animator;

    public TimedAnimation getAnimator() {
        return animator;
    }

    public abstract void setDuration(int duration);

    public abstract void setInterpolator(Interpolator interpolator);
}
