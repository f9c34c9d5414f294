/*
 * Interpolates from min toward min + delta over duration, either linearly or with a quadratic
 * ease-out; both return min + delta when time equals duration.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

public class Easing {

    public static double easeLinear(long time, float min, float delta, long duration) {
        return ((float) time * delta / duration + min);
    }

    public static double easeOutQuad(long time, float min, float delta, long duration) {
        float t = (float) time / duration;
        return (-delta * t * (t - 2) + min);
    }
}
