/*
 * Translates Android GestureDetector callbacks for single-pointer input into calls on the host
 * handler's dispatcher, first checking the host's pan, zoom and multiTouch flags. Double taps are
 * tracked as a down, move and up sequence using lastPoint and moved. Long-press detection on the
 * host's detector is switched off at the double-tap down and back on at move or up.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureEventForwarder extends GestureDetector.SimpleOnGestureListener {

    /**
     * Position of the double-tap down, used to measure movement during the second tap; it is reset
     * to (0,0) on up.
     */
    private PointF lastPoint = new PointF();
    /**
     * Set true at each double-tap down and cleared once a move exceeds 10 pixels; the up triggers
     * onZoomAt only while it is still true.
     */
    private boolean moved = true;
    final TouchGestureHandler host;

    GestureEventForwarder(TouchGestureHandler host) {
        this.host = host;
    }

    /**
     * Reports the tap position even when panning and zooming are disabled.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        host.dispatcher.onSingleTap(x, y);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (host.panEnabled) {
            host.dispatcher.onFling(velocityX, velocityY);
        }
        return true;
    }

    /**
     * GestureDetector reports distance as the previous position minus the current one, so negating
     * it gives the finger's movement direction.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (host.panEnabled) {
            host.dispatcher.onScroll(-distanceX, -distanceY);
        }
        return true;
    }

    /**
     * Skipped once the host has seen a second pointer since the last primary down.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        if (!host.multiTouch) {
            host.dispatcher.onLongPress(e.getX(), e.getY());
        }
    }

    /**
     * Returning false leaves the double tap to onDoubleTapEvent, which receives the whole down,
     * move and up sequence.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        if (host.zoomEnabled) {
            float x = e.getX();
            float y = e.getY();
            switch (e.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    moved = true;
                    // Turning long press off keeps a held second tap from also reporting a long
                    // press.
                    host.gestureDetector.setIsLongpressEnabled(false);
                    lastPoint.set(e.getX(), e.getY());
                    host.dispatcher.onDoubleTapDown(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    if (moved) {
                        if (host.isNearCenter(x, y)) {
                            host.dispatcher.onZoomAt(x, y);
                        } else {
                            host.dispatcher.onZoomAt(x, y);
                        }
                    }
                    lastPoint.set(0, 0);
                    host.gestureDetector.setIsLongpressEnabled(true);
                    host.dispatcher.onDoubleTapUp(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = x - lastPoint.x;
                    float dy = y - lastPoint.y;
                    // Example: down at (100,100) and a move to (105,112) gives dy 12 > 10, so the
                    // tap counts as moved and no zoom fires on up.
                    if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                        moved = false;
                        host.dispatcher.onDoubleTapMove(x, y);
                    }
                    host.gestureDetector.setIsLongpressEnabled(true);
                    break;
            }
        }
        return true;
    }
}
