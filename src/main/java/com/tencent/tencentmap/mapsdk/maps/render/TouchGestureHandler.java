/*
 * Turns raw touch events from a View into gesture callbacks on a shared GestureDispatcher. While
 * only one pointer has been down since the last ACTION_DOWN, events go to an Android
 * GestureDetector whose GestureEventForwarder reports taps, scrolls, flings, long presses and
 * double taps. After a second pointer goes down, handleMove classifies two-finger moves as a
 * vertical drag, rotation, scale or pan. gestureMode records the first kind chosen and locks out
 * the others until the next pointer down. prevPoint1 and prevPoint2 advance only when a callback
 * fires, so small moves accumulate until a threshold is crossed.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.map.gl.GlTextureUtils;

import java.lang.reflect.Method;

public class TouchGestureHandler implements View.OnTouchListener {

    /**
     * Threshold for the normalized dot product of the old and new finger-to-finger vectors; a
     * ratio at or above this cosine of a tiny angle counts as no rotation.
     */
    private static final float COS_MAX_ANGLE = (float) Math.cos(0.0017453292780017621);
    /**
     * Finger positions at the current move event, read from pointer indices 0 and 1.
     */
    private PointF curPoint1 = new PointF();
    private PointF curPoint2 = new PointF();
    /**
     * Finger positions at the pointer down or at the last reported two-finger gesture; handleMove
     * measures its deltas from these.
     */
    private PointF prevPoint1 = new PointF();
    private PointF prevPoint2 = new PointF();
    private PointF prevMid = new PointF();
    private PointF curMid = new PointF();
    /**
     * Set on the second pointer down and cleared only by the next ACTION_DOWN; while it is set,
     * the GestureDetector receives no events.
     */
    boolean multiTouch;
    /**
     * 0 undecided, 1 vertical two-finger drag, 2 rotate, 3 scale, 4 pan; reset to 0 on each
     * pointer down. Once it is nonzero, only that gesture's branch runs, with a lower threshold.
     */
    private int gestureMode;
    private PointF center = new PointF();
    private Method getXMethod;
    private Method getYMethod;

    /**
     * True after the first pointer up of a multi-touch gesture; later moves and pointer ups are
     * then ignored until the next pointer down.
     */
    private boolean secondaryUp;
    /**
     * Time of the last pointer down. It is zeroed at ACTION_DOWN, so a plain one-finger up never
     * passes the 200 ms tap check.
     */
    private long downTime = 0;

    public boolean rotateEnabled = true;
    public boolean scaleEnabled = true;
    public boolean panEnabled = true;
    public boolean zoomEnabled = true;

    /**
     * Receives single-pointer events only; GestureEventForwarder toggles its long-press detection
     * during double taps.
     */
    GestureDetector gestureDetector;
    /**
     * Shared with GestureEventForwarder, which reaches it through this handler.
     */
    GestureDispatcher dispatcher;

    public TouchGestureHandler() {
        gestureDetector = new GestureDetector(new GestureEventForwarder(this));
        dispatcher = new GestureDispatcher();
    }

    /**
     * Locks the dispatcher, the same monitor its synchronized methods use.
     */
    public void addListener(GestureCallback callback) {
        synchronized (dispatcher) {
            dispatcher.addListener(callback);
        }
    }

    /**
     * Always returns true so the View keeps delivering the rest of the event stream. Pointer down,
     * the first pointer up and active multi-touch moves return early; other cases fall through to
     * the GestureDetector check.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                downTime = System.currentTimeMillis();
                gestureMode = 0;
                multiTouch = true;
                secondaryUp = false;
                // Captures the starting finger positions that handleMove measures deltas from.
                readMultiTouchPoints(prevPoint1, prevPoint2, event);
                dispatcher.onPointerDown();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (!secondaryUp) {
                    secondaryUp = true;
                    dispatcher.onPointerUp();
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                downTime = 0;
                multiTouch = false;
                dispatcher.onDown(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                long duration = System.currentTimeMillis() - downTime;
                // Detects a quick two-finger tap. Example: for a one-finger tap downTime is 0, so
                // duration is the whole clock value and fails the under-200 ms test.
                if (gestureMode == 0
                        && duration > 0
                        && duration < 200
                        && isFarEnough()
                        && zoomEnabled) {
                    dispatcher.onEnd();
                }
                dispatcher.onUp(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // After the first pointer up, moves fall through and are dropped, because
                // multiTouch is still true.
                if (multiTouch && !secondaryUp) {
                    readMultiTouchPoints(curPoint1, curPoint2, event);
                    handleMove();
                    return true;
                }
                break;
        }
        if (!multiTouch) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Tests vertical drag, then rotate, then scale, then pan. In mode 0 the first test whose
     * threshold is crossed wins and returns before the later tests run.
     */
    private void handleMove() {
        float dx1 = curPoint1.x - prevPoint1.x;
        float dy1 = curPoint1.y - prevPoint1.y;
        float dx2 = curPoint2.x - prevPoint2.x;
        float dy2 = curPoint2.y - prevPoint2.y;

        if (gestureMode == 0 || gestureMode == 1) {// two-finger vertical drag
            // The slop is 24 pixels to start the drag and 8 once it is locked in.
            double touchSlop = gestureMode == 0 ? 16 * 1.5f : 16 * 0.5f;
            if (Math.abs(dx1) > touchSlop || Math.abs(dy1) > touchSlop || Math.abs(dx2) > touchSlop || Math.abs(dy2) > touchSlop) {
                if (scaleEnabled) {
                    // Both fingers must move vertically in the same direction, each with vertical
                    // motion over 1.2 times its horizontal motion. Example: dy1 30, dx1 10, dy2
                    // 28, dx2 5 passes and sends onRotate(30).
                    if (dy1 * dy2 > 0 && Math.abs(dy1) > Math.abs(dx1) * 1.2 && Math.abs(dy2) > Math.abs(dx2) * 1.2) {
                        gestureMode = 1;
                        prevPoint1.set(curPoint1.x, curPoint1.y);
                        prevPoint2.set(curPoint2.x, curPoint2.y);
                        dispatcher.onRotate(Math.abs(dy1) > Math.abs(dy2) ? dy1 : dy2);
                        return;
                    }
                }
            }
        }
        // (va, vb) and (vc, vd) are the finger-1-to-finger-2 vectors before and after; their dot
        // product and lengths drive both the rotation and the scale tests.
        double va = (prevPoint2.x - prevPoint1.x);
        double vb = (prevPoint2.y - prevPoint1.y);
        double vc = (curPoint2.x - curPoint1.x);
        double vd = (curPoint2.y - curPoint1.y);
        double dot = va * vc + vb * vd;
        double prevLength = Math.sqrt(va * va + vb * vb);
        double curLength = Math.sqrt(vc * vc + vd * vd);
        if (gestureMode == 0 || gestureMode == 2) {// rotate
            // A zero length means the fingers coincide and the angle is undefined, so the rotate
            // test is skipped.
            if (prevLength * curLength > 0 && Math.abs(dot / (prevLength * curLength)) < COS_MAX_ANGLE) {
                double angle = 180 * Math.acos(dot / (prevLength * curLength)) / Math.PI;
                // The sign of the 2D cross product gives the turn direction, which acos alone
                // cannot supply.
                if (va * vd - vb * vc < 0) {
                    angle = -angle;
                }

                // Starting a rotation needs more than 5 degrees and continuing needs more than 1.
                // gestureMode becomes 2 even when rotateEnabled is false, which still locks out
                // the other gestures.
                if (Math.abs(angle) > ((gestureMode == 0) ? 5 : 1)) {
                    gestureMode = 2;
                    if (rotateEnabled) {
                        // Inside the central box, the center point is passed twice so the rotation
                        // pivots on it.
                        if (isPivotNearCenter()) {
                            center.set(GlTextureUtils.glMajorVersion, GlTextureUtils.glMinorVersion);
                            dispatcher.onRotateAt(center, center, (float) angle);
                        } else {
                            prevMid.set((prevPoint1.x + prevPoint2.x) / 2.0f, (prevPoint1.y + prevPoint2.y) / 2.0f);
                            curMid.set((curPoint1.x + curPoint2.x) / 2.0f, (curPoint1.y + curPoint2.y) / 2.0f);
                            dispatcher.onRotateAt(prevMid, curMid, (float) angle);
                        }
                    }
                    prevPoint1.set(curPoint1.x, curPoint1.y);
                    prevPoint2.set(curPoint2.x, curPoint2.y);


                    return;
                }
            }
        }

        if (gestureMode == 0 || gestureMode == 3) {
            if (prevLength > 0) {
                // Relative change in finger distance. Example: 200 to 230 pixels gives 0.15, above
                // the 0.1 start threshold; once locked, 0.05 suffices.
                double dist = Math.abs(1 - curLength / prevLength);

                if (dist > ((gestureMode == 0) ? 0.1 : 0.05)) {
                    gestureMode = 3;

                    // Scale anchors at the center point when either finger or their midpoint lies
                    // in the central box.
                    if (isMidpointNearCenter()) {
                        center.set(GlTextureUtils.glMajorVersion, GlTextureUtils.glMinorVersion);
                        if (zoomEnabled) {
                            dispatcher.onScaleAt(center, center, prevLength, curLength);
                        }
                    } else {
                        prevMid.set((prevPoint1.x + prevPoint2.x) / 2.0f, (prevPoint1.y + prevPoint2.y) / 2.0f);
                        curMid.set((curPoint1.x + curPoint2.x) / 2.0f, (curPoint1.y + curPoint2.y) / 2.0f);
                        if (zoomEnabled) {
                            dispatcher.onScaleAt(prevMid, curMid, prevLength, curLength);
                        }
                    }

                    prevPoint1.set(curPoint1.x, curPoint1.y);
                    prevPoint2.set(curPoint2.x, curPoint2.y);
                    return;
                }
            }
        }

        // Pan needs more than 80 pixels of accumulated movement on either finger axis to start and
        // more than 8 to continue.
        if (gestureMode == 0 || gestureMode == 4) {// pan
            double touchSlop = gestureMode == 0 ? 80 : 80 * 0.1;
            if (Math.abs(dx1) > touchSlop || Math.abs(dy1) > touchSlop || Math.abs(dx2) > touchSlop || Math.abs(dy2) > touchSlop) {
                gestureMode = 4;
                // Reports the mean of both fingers' deltas.
                dx1 = (dx1 + dx2) / 2.0f;
                dy1 = (dy1 + dy2) / 2.0f;
                if (panEnabled) {
                    dispatcher.onScroll(dx1, dy1);
                }
                prevPoint1.set(curPoint1.x, curPoint1.y);
                prevPoint2.set(curPoint2.x, curPoint2.y);
            }
        }
    }

    /**
     * Tests the point that GeometryUtils.getIntersection returns for the previous and current
     * finger positions; a null result counts as not near the center.
     */
    private boolean isPivotNearCenter() {
        PointF p = GeometryUtils.getIntersection(prevPoint2, prevPoint1, curPoint2, curPoint1);
        if (p == null) {
            return false;
        }
        return isWithinCenter(p.x, p.y);
    }

    /**
     * Package-level entry used by GestureEventForwarder.
     */
    final boolean isNearCenter(float x, float y) {
        return isWithinCenter(x, y);
    }

    /**
     * Box centered on (GlTextureUtils.glMajorVersion, glMinorVersion), with half-width and
     * half-height a third of maxTextureSize and maxTextureUnits; the edges are excluded.
     */
    private boolean isWithinCenter(float x, float y) {
        float w = GlTextureUtils.maxTextureSize / 3.0f;
        float h = GlTextureUtils.maxTextureUnits / 3.0f;
        return Math.abs(x - GlTextureUtils.glMajorVersion) < w && Math.abs(y - GlTextureUtils.glMinorVersion) < h;
    }

    private boolean isMidpointNearCenter() {
        return isWithinCenter(prevPoint1.x, prevPoint1.y) || isWithinCenter(prevPoint2.x, prevPoint2.y) || isWithinCenter((prevPoint1.x + prevPoint2.x) / 2.0f, (prevPoint1.y + prevPoint2.y) / 2.0f);
    }

    /**
     * Compares squared distances to avoid a square root. Example: offsets 30 and 40 give exactly
     * 2500, which fails.
     */
    private boolean isFarEnough() {
        double dx = prevPoint1.x - prevPoint2.x;
        double dy = prevPoint1.y - prevPoint2.y;
        return dx * dx + dy * dy > 50 * 50;
    }

    /**
     * Reads pointer indices 0 and 1 through reflected getX(int) and getY(int), looked up once and
     * cached. Any exception leaves p1 and p2 holding their previous values.
     */
    private void readMultiTouchPoints(PointF p1, PointF p2, MotionEvent event) {
        try {
            if (getXMethod == null) {
                getXMethod = findGetXMethod();
                getYMethod = findGetYMethod();
            }
            float x1 = ((Float) getXMethod.invoke(event, 0)).floatValue();
            float x2 = ((Float) getXMethod.invoke(event, 1)).floatValue();
            float y1 = ((Float) getYMethod.invoke(event, 0)).floatValue();
            float y2 = ((Float) getYMethod.invoke(event, 1)).floatValue();
            p1.set(x1, y1);
            p2.set(x2, y2);
        } catch (Exception e) {
        }
    }

    private Method findGetXMethod() throws NoSuchMethodException {
        return MotionEvent.class.getMethod("getX", new Class[]{Integer.TYPE});
    }

    private Method findGetYMethod() throws NoSuchMethodException {
        return MotionEvent.class.getMethod("getY", new Class[]{Integer.TYPE});
    }

}
