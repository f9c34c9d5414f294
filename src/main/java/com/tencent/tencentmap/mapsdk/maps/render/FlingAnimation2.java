package com.tencent.tencentmap.mapsdk.maps.render;

import android.graphics.PointF;

class FlingAnimation2 extends MapMessage {

    final long startTime;
    final long duration;
    final MapGestureListener host;
    final PointF velocity;

    FlingAnimation2(MapGestureListener host, int action, double[] xyz, long startTime, long duration, PointF velocity) {
        super(action, xyz);
        this.host = host;
        this.startTime = startTime;
        this.duration = duration;
        this.velocity = velocity;
    }

    @Override
    public void recycle() {
        host.flinging = false;
    }

    /**
     * Returns true once duration has passed, clearing the fling flag. Otherwise it decays each
     * nonzero velocity axis linearly toward zero. For example, halfway through, points[0] is
     * velocity.x / 2.
     */
    @Override
    public boolean isMergeable() {
        long t = System.currentTimeMillis() - startTime;
        if (t > duration) {
            host.flinging = false;
            return true;
        }
        if (velocity.x != 0) {
            points[0] = Easing.easeLinear(t, velocity.x, -velocity.x, duration);
        }
        if (velocity.y != 0) {
            points[1] = Easing.easeLinear(t, velocity.y, -velocity.y, duration);
        }
        return false;
    }
}
