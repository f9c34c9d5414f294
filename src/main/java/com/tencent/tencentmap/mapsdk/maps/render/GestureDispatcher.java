/*
 * Fans each gesture callback out to the registered GestureCallback listeners. It asks the most
 * recently added listener first and stops at the first one that returns true, so false means no
 * listener consumed the event. Every method, including addListener, is synchronized on the
 * dispatcher, so registration cannot interleave with a dispatch in progress.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.graphics.PointF;

import java.util.ArrayList;

public class GestureDispatcher implements GestureCallback {

    /**
     * Raw list of GestureCallback objects kept in registration order and walked from the end, so
     * later listeners take priority; it holds no nulls or duplicates.
     */
    private ArrayList listeners = new ArrayList();

    /**
     * Ignores null and any listener already present, compared with equals.
     */
    public synchronized void addListener(GestureCallback listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Sent on the up of a double tap that never moved more than 10 pixels on either axis from its
     * down point.
     */
    @Override
    public synchronized boolean onZoomAt(float x, float y) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (((GestureCallback) listeners.get(i)).onZoomAt(x, y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sent once GestureDetector confirms a single tap with no second tap following.
     */
    @Override
    public synchronized boolean onSingleTap(float x, float y) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (((GestureCallback) listeners.get(i)).onSingleTap(x, y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sent only while the handler's panEnabled is true; the velocities come straight from
     * GestureDetector.
     */
    @Override
    public synchronized boolean onFling(float xv, float yv) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (((GestureCallback) listeners.get(i)).onFling(xv, yv)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Receives one-finger pan deltas (GestureDetector distances negated) and also two-finger pan
     * deltas averaged over both fingers.
     */
    @Override
    public synchronized boolean onScroll(float dx, float dy) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (((GestureCallback) listeners.get(i)).onScroll(dx, dy)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Suppressed by the forwarder once a second pointer has gone down since the last primary down.
     */
    @Override
    public synchronized boolean onLongPress(float x, float y) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (((GestureCallback) listeners.get(i)).onLongPress(x, y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each double-tap callback is sent only while the handler's zoomEnabled is true.
     */
    @Override
    public synchronized boolean onDoubleTapDown(float x, float y) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (((GestureCallback) listeners.get(i)).onDoubleTapDown(x, y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sent only when the pointer has moved more than 10 pixels on either axis from the double-tap
     * down point.
     */
    @Override
    public synchronized boolean onDoubleTapMove(float x, float y) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (((GestureCallback) listeners.get(i)).onDoubleTapMove(x, y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized boolean onDoubleTapUp(float x, float y) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (((GestureCallback) listeners.get(i)).onDoubleTapUp(x, y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sent on the final up of a quick two-finger tap: under 200 ms after the second finger went
     * down, fingers more than 50 pixels apart, and no move classified as a gesture.
     */
    @Override
    public synchronized boolean onEnd() {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (((GestureCallback) listeners.get(i)).onEnd()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sent on every second-pointer down; gesture mode and reference points are reset just before
     * it.
     */
    @Override
    public synchronized boolean onPointerDown() {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (((GestureCallback) listeners.get(i)).onPointerDown()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Carries the larger vertical delta of a two-finger vertical drag and is gated by the
     * handler's scaleEnabled, not rotateEnabled.
     */
    @Override
    public synchronized boolean onRotate(float dy) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (((GestureCallback) listeners.get(i)).onRotate(dy)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sent only for the first pointer up after a pointer down.
     */
    @Override
    public synchronized boolean onPointerUp() {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (((GestureCallback) listeners.get(i)).onPointerUp()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The point pair is either the center point twice or the previous and current finger
     * midpoints.
     */
    @Override
    public synchronized boolean onRotateAt(PointF p1, PointF p2, float angle) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (((GestureCallback) listeners.get(i)).onRotateAt(p1, p2, angle)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gated in the handler by zoomEnabled.
     */
    @Override
    public synchronized boolean onScaleAt(PointF p1, PointF p2, double dist1, double dist2) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (((GestureCallback) listeners.get(i)).onScaleAt(p1, p2, dist1, dist2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sent for every primary ACTION_DOWN, before the GestureDetector sees the event.
     */
    @Override
    public synchronized boolean onDown(float x, float y) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (((GestureCallback) listeners.get(i)).onDown(x, y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sent for every ACTION_UP, after any onEnd for the same event.
     */
    @Override
    public synchronized boolean onUp(float x, float y) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (((GestureCallback) listeners.get(i)).onUp(x, y)) {
                return true;
            }
        }
        return false;
    }
}
