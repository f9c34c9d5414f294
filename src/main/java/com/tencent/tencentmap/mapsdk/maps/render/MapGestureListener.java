/*
 * Translates gesture events into calls on the provider's MapController2 and registers itself with
 * the provider's gesture registry on construction. Scrolls pan the map, while scale and rotate-at
 * events transform it around a point. A fling starts a FlingAnimation2, guarded by the flinging
 * flag, and a new touch or an extra pointer cancels a running fling. Most handlers return false;
 * onRotate returns true when it acts and onDoubleTapMove always returns true.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.graphics.PointF;

public class MapGestureListener extends DefaultGestureListener  {

    private EngineProvider provider;
    /**
     * Set when a fling starts; while set, a new fling is ignored, and onDown or onPointerDown
     * clears it after stopping the fling.
     */
    boolean flinging;
    private float startZoom;

    public MapGestureListener(EngineProvider provider) {
        this.provider = provider;
        this.provider.getGestureRegistry().addGestureListener(this);
    }

    @Override
    public boolean onScroll(float dx, float dy) {
        MapController2 controller = provider.getController();
        controller.scrollBy(dx, dy);
        return false;
    }

    @Override
    public boolean onFling(float velocityX, float velocityY) {
        startFling(velocityX, velocityY);
        return false;
    }

    @Override
    public boolean onRotate(float deltaRadians) {
        MapController2 controller = provider.getController();
        if (!controller.isInteractive()) {
            return false;
        } else {
            // The value becomes a zoom step of a quarter of itself: 0.4 gives 0.1.
            controller.zoomBy(deltaRadians / 8 * 2);
            return true;
        }
    }

    @Override
    public boolean onZoomAt(float x, float y) {
        MapController2 controller = provider.getController();
        // Any running animation stops before the zoom gesture proceeds.
        controller.stopAnimation();
        return false;
    }

    @Override
    public boolean onRotateAt(PointF rotatePoint, PointF center, float deltaRadians) {
        MapController2 controller = provider.getController();
        if (controller.isInteractive()) {
            controller.rotateAround(deltaRadians, rotatePoint.x, rotatePoint.y, center.x, center.y);
        }
        return false;
    }

    @Override
    public boolean onScaleAt(PointF scalePoint, PointF center, double prevSpan, double span) {
        MapController2 controller = provider.getController();
        // Scales by the ratio of the spans: a span growing from 200 to 300 gives 1.5.
        controller.scaleAround(span / prevSpan, scalePoint.x, scalePoint.y, center.x, center.y);
        return false;
    }

    @Override
    public boolean onDoubleTapMove(float deltaY, float centerY) {
        return true;
    }

    @Override
    public boolean onDoubleTapDown(float x, float y) {
        MapController2 controller = provider.getController();
        // Records the scale at the start of a double-tap.
        startZoom = controller.getScale();
        return false;
    }

    @Override
    public boolean onDown(float x, float y) {
        if (flinging) {
            MapController2 controller = provider.getController();
            controller.stopFling();
            flinging = false;
        }
        return false;
    }

    @Override
    public boolean onPointerDown() {
        if (flinging) {
            MapController2 controller = provider.getController();
            controller.stopFling();
            flinging = false;
        }
        return false;
    }

    @Override
    public boolean onSingleTap(float x, float y) {
        return false;
    }

    @Override
    public boolean onPointerUp() {
        return false;
    }

    @Override
    public boolean onDoubleTapUp(float x, float y) {
        return false;
    }

    @Override
    public boolean onLongPress(float x, float y) {
        return false;
    }

    @Override
    public boolean onUp(float x, float y) {
        return false;
    }

    @Override
    public boolean onEnd() {
        MapController2 controller = provider.getController();
        controller.endGesture();
        return false;
    }

    private void startFling(float velocityX, float velocityY) {
        if (flinging) {
            return;
        }

        long staticDist = 512L;
        // The distance is at least 512, otherwise one eighth of the larger speed: speeds 8000 and
        // -2000 give 1000, while 2000 and 0 give 512.
        long horizontalDist = Math.max(staticDist, (long) Math.max(Math.abs(velocityX), Math.abs(velocityY)) >> 3);
        // The destination is the velocity divided by 64, so 8000 becomes 125; a zero pair starts
        // no animation and leaves flinging false.
        PointF dest = new PointF(velocityX / 64, velocityY / 64);

        if (dest.x != 0.0F || dest.y != 0.0F) {
            long startTime = System.currentTimeMillis();
            flinging = true;
            FlingAnimation2 fling = new FlingAnimation2(this, 3, new double[] { 0.0D, 0.0D }, startTime, horizontalDist, dest);
            MapController2 controller = provider.getController();
            controller.addAnimation(fling);
        }
    }

}
