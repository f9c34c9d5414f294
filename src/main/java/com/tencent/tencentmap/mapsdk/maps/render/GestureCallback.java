/*
 * Receives recognized touch gestures as screen coordinates or deltas. Each method returns true
 * when it consumed the event, and GestureDispatcher then stops offering it to earlier-added
 * listeners.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.graphics.PointF;

public interface GestureCallback {
    boolean onDown(float x, float y);

    boolean onZoomAt(float x, float y);

    /**
     * angle is a signed rotation in degrees; p1 and p2 are either the same pivot point twice or
     * the previous and current finger midpoints.
     */
    boolean onRotateAt(PointF p1, PointF p2, float angle);

    /**
     * dist1 and dist2 are the previous and current distances between the two fingers, so their
     * ratio gives the scale change.
     */
    boolean onScaleAt(PointF p1, PointF p2, double dist1, double dist2);

    boolean onPointerDown();

    boolean onRotate(float dy);

    boolean onPointerUp();

    boolean onLongPress(float x, float y);

    boolean onEnd();

    boolean onUp(float x, float y);

    boolean onDoubleTapDown(float x, float y);

    boolean onDoubleTapMove(float x, float y);

    boolean onDoubleTapUp(float x, float y);

    boolean onSingleTap(float x, float y);

    boolean onFling(float xv, float yv);

    boolean onScroll(float dx, float dy);
}
