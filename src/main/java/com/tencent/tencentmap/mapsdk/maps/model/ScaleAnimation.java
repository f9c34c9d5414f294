/*
 * MapAnimation that scales through a ScaleAnimator built from the four constructor floats;
 * duration and interpolator settings are forwarded to that animator.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import android.view.animation.Interpolator;

import com.tencent.tencentmap.mapsdk.maps.render.ScaleAnimator;

public class ScaleAnimation extends MapAnimation {
    public ScaleAnimation(float f, float f2, float f3, float f4) {
        // animator is inherited from MapAnimation, and the null check keeps any animator already
        // set there.
        if (this.animator == null) {
            this.animator = new ScaleAnimator(f, f2, f3, f4);
        }
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.model.MapAnimation
    public void setDuration(int i) {
        if (this.animator != null) {
            this.animator.setDuration(i);
        }
    }

    @Override // com.tencent.tencentmap.mapsdk.maps.model.MapAnimation
    public void setInterpolator(Interpolator interpolator) {
        // A null interpolator is ignored, so the animator keeps its current one.
        if (!(this.animator == null || interpolator == null)) {
            this.animator.setInterpolator(interpolator);
        }
    }
}
