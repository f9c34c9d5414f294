/*
 * Provides a GestureCallback whose every event method does nothing and returns false, so a
 * subclass can override just the events it needs. MapGestureListener builds on it and replaces the
 * handlers that pan, zoom, rotate or scale the map and that start or stop a fling.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.graphics.PointF;

/**
 * Has no fields, so these defaults carry no state from one event to the next.
 */
public class DefaultGestureListener implements GestureCallback {
    @Override
    public boolean onScaleAt(PointF prevCenter, PointF center, double prevSpan, double span) {
        return false;
    }

    @Override
    public boolean onRotateAt(PointF prevCenter, PointF center, float deltaAngle) {
        return false;
    }

    @Override
    public boolean onZoomAt(float centerX, float centerY) {
        return false;
    }

    @Override
    public boolean onRotate(float deltaAngle) {
        return false;
    }

    @Override
    public boolean onSingleTap(float centerX, float centerY) {
        return false;
    }

    @Override
    public boolean onFling(float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScroll(float deltaX, float deltaY) {
        return false;
    }

    @Override
    public boolean onDoubleTapMove(float velocity, float centerY) {
        return false;
    }

    @Override
    public boolean onDoubleTapUp(float centerX, float centerY) {
        return false;
    }

    @Override
    public boolean onDown(float centerX, float centerY) {
        return false;
    }

    @Override
    public boolean onUp(float centerX, float centerY) {
        return false;
    }

    @Override
    public boolean onEnd() {
        return false;
    }

    @Override
    public boolean onLongPress(float centerX, float centerY) {
        return false;
    }

    @Override
    public boolean onDoubleTapDown(float centerX, float centerY) {
        return false;
    }

    @Override
    public boolean onPointerDown() {
        return false;
    }

    @Override
    public boolean onPointerUp() {
        return false;
    }
}
