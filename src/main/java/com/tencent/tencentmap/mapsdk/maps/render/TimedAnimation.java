/*
 * Base for time-based animations driven by the render loop. start records the uptime clock and
 * sets running; each updateFrame call turns elapsed time into a fraction of duration and hands it,
 * with the interpolator, to the subclass's applyFrame. Once the fraction passes 1 the run stops
 * after one final applyFrame and the listener gets onAnimationFinish. Default duration is 1500 ms
 * with a linear interpolator.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import javax.microedition.khronos.opengles.GL10;

public abstract class TimedAnimation {

    private Interpolator interpolator;
    protected int duration;
    /**
     * 动画的起始时间
     */
    protected long startTime;
    private boolean running;
    protected AnimationListener listener;

    {
        duration = 1500;
        running = false;
        startTime = 0;
        interpolator = new LinearInterpolator();
        listener = null;
    }

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * 当前的系统时间
     */
    private long currentTime() {
        return SystemClock.uptimeMillis();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 开始动画
     */
    public boolean start(GeoPoint startGeoPoint, GeoPoint endGeoPoint) {
        boolean result;

        // A zero or negative duration refuses to start, which also keeps updateFrame from dividing
        // by zero.
        if (duration <= 0) {
            result = false;
        } else {
            startTime = currentTime();
            running = true;

            if (listener != null) {
                listener.onAnimationStart();
            }

            result = true;
        }

        return result;
    }

    public boolean isRunning() {
        return running;
    }

    public void updateFrame(GL10 gl, GeoPoint targetGeoPoint) {
        if (running) {
            // Progress is elapsed over duration, e.g. 750 ms into 1500 ms gives 0.5; it is not
            // clamped, so the final applyFrame receives a value above 1.
            float e = currentTime() - startTime;
            e /= duration;

            if (e > 1.0F) {
                // running is cleared before the final frame and callback, so a listener may start
                // a new run from onAnimationFinish.
                running = false;
                applyFrame(gl, e, targetGeoPoint, interpolator);

                if (listener != null) {
                    listener.onAnimationFinish();
                }
            } else {
                applyFrame(gl, e, targetGeoPoint, interpolator);
            }
        }
    }

    /**
     * process is the raw elapsed fraction; the interpolator is passed through for the subclass to
     * apply.
     */
    protected abstract void applyFrame(GL10 gl, float process,
                                       GeoPoint targetGeoPoint, Interpolator interpolator);

}
