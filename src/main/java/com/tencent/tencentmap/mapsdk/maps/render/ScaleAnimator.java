/*
 * Frame step of a scale animation: it applies the interpolated X and Y scale to the current GL
 * matrix.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.view.animation.Interpolator;

import javax.microedition.khronos.opengles.GL10;

/**
 * Scales a marker from (fromX, fromY) to (toX, toY) over the animation.
 */
public class ScaleAnimator extends TimedAnimation {
    private final float fromX;
    private final float toX;
    private final float fromY;
    private final float toY;

    public ScaleAnimator(float fromX, float toX, float fromY, float toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    protected void applyFrame(GL10 gl, float process, GeoPoint targetGeoPoint, Interpolator interpolator) {
        // Progress is capped at 1 before interpolation; for example, fromX 0, toX 2 and p 0.5 give
        // scale 1, while Z stays 1.
        float p = interpolator.getInterpolation(Math.min(process, 1.0F));
        gl.glScalef(fromX + (toX - fromX) * p, fromY + (toY - fromY) * p, 1.0F);
    }
}
