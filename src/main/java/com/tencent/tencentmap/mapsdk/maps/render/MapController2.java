package com.tencent.tencentmap.mapsdk.maps.render;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.map.gl.CameraState;
import com.tencent.map.gl.GlTextureUtils;
import com.tencent.tencentmap.mapsdk.maps.CameraCallback;

import java.util.ArrayList;

/**
 * Camera of one map: centre in world pixels (see PointConverter), scale (screen pixels per world
 * pixel, 1 at the base zoom 20), rotation and tilt; the projection between geo, world and screen
 * points; and the queue through which camera steps, animations and callbacks run in order. The
 * queue is drained on the main looper (and on each GL frame), so queued steps apply without a GL
 * surface too.
 */
public class MapController2 implements ResultCallback {
    private static final int TYPE_CAMERA_ANIMATION = 201;
    private static final int ANIMATION_MS = 400;
    private static final float BASE_ZOOM = 20.0F;
    private static final int MAX_ZOOM = 20;
    private static final float MIN_ZOOM = 4.0F;

    /** Fractions of the viewport where the centre is drawn; Float.MIN_VALUE = the middle. */
    public float cameraX = Float.MIN_VALUE;
    public float cameraY = Float.MIN_VALUE;
    public final Handler handler = new Handler(Looper.getMainLooper());

    private final EngineProvider provider;
    private EventQueue eventQueue;
    private DataListener dataListener;
    private EventListener eventListener;
    private Action gestureAction;
    private final ArrayList<Runnable> updaters = new ArrayList<Runnable>();

    private double centerX;
    private double centerY;
    private double scale = Math.pow(2.0D, 11.0F - BASE_ZOOM);
    private float rotation;
    private float tilt;
    private int centerPixelX;
    private int centerPixelY;
    private boolean centerPixelSet;

    private final Runnable pump = new Runnable() {
        @Override
        public void run() {
            if (eventQueue != null && eventQueue.processNext()) {
                handler.postDelayed(this, 16);
            }
        }
    };

    private final Runnable cameraNotifier = new Runnable() {
        @Override
        public void run() {
            if (gestureAction != null) {
                gestureAction.execute();
            }
        }
    };

    private final FrameListener frameListener = new FrameListener() {
        @Override
        public void onFrameDrawn() {
            requestRender();
        }
    };

    public MapController2(EngineProvider provider) {
        this.provider = provider;
        double[] w = PointConverter.toWorld(39.908D, 116.397D);
        centerX = w[0];
        centerY = w[1];
    }

    public void init() {
        eventQueue = new EventQueue(this);
        eventQueue.setCallback(new ExtraTaskPoster(this));
        eventQueue.setListener(eventListener);
        new MapGestureListener(provider);
    }

    public void onResume() {
        eventQueue.start();
    }

    public void onPause() {
        eventQueue.stop();
    }

    public void setDataListener(DataListener listener) {
        this.dataListener = listener;
    }

    /** Kept until init() builds the queue. */
    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
        if (eventQueue != null) {
            eventQueue.setListener(listener);
        }
    }

    public FrameListener getFrameListener() {
        return frameListener;
    }

    /** Run on the main thread after each camera change; null removes it. */
    public void setGestureAction(Action action) {
        this.gestureAction = action;
    }

    /** Posted to the main thread after each zoom change. */
    public void addUpdater(Runnable updater) {
        updaters.add(updater);
    }

    public void requestRender() {
        flushFrame();
        handler.removeCallbacks(pump);
        handler.post(pump);
    }

    public void flushFrame() {
        provider.getGestureRegistry().onFrameDrawn();
    }

    /** Runs the next queued step; true while more are waiting. */
    public boolean hasPendingRedraw() {
        return eventQueue != null && eventQueue.processNext();
    }

    public void releaseCapture() {
        requestRender();
    }

    @Override
    public void onResult(MapMessage msg) {
        switch (msg.type) {
            case 2:
                flushFrame();
                break;
            case 3:
                moveBy(msg.points[0], msg.points[1]);
                break;
            case 6:
                msg.task.run();
                break;
            case 111:
                msg.shape.setResumed(true);
                handler.post(msg.shape);
                break;
            case -1:
                msg.message.sendToTarget();
                break;
            default:
                break;
        }
    }

    public void postMessage(MapMessage message) {
        eventQueue.enqueue(message);
        requestRender();
    }

    public void addAnimation(MapMessage animation) {
        postMessage(animation);
    }

    /** Drops queued camera animations, leaving the camera where it is. */
    public void cancelAnimation() {
        eventQueue.removeByType(TYPE_CAMERA_ANIMATION);
        animating = false;
    }

    public void stopAnimation() {
        cancelAnimation();
    }

    public void stopFling() {
        eventQueue.removeByType(3);
    }

    public void endGesture() {
        cameraChanged(false);
    }

    /** Gestures act only while no camera animation runs. */
    public boolean isInteractive() {
        return !animating;
    }

    private boolean animating;

    // ---- viewport ----

    public void setCenterPixel(int x, int y) {
        centerPixelX = x;
        centerPixelY = y;
        centerPixelSet = true;
    }

    public void updateViewport() {
        if (!centerPixelSet) {
            centerPixelX = GlTextureUtils.maxTextureSize / 2;
            centerPixelY = GlTextureUtils.maxTextureUnits / 2;
        }
        requestRender();
    }

    // ---- state ----

    public float getScale() {
        return (float) scale;
    }

    public float getCurrentScale() {
        return (float) scale;
    }

    private static double clampScale(double s) {
        return Math.max(Math.pow(2.0D, MIN_ZOOM - BASE_ZOOM), Math.min(Math.pow(2.0D, MAX_ZOOM - BASE_ZOOM), s));
    }

    public void setScale(double s) {
        scale = clampScale(s);
        cameraChanged(true);
    }

    public float getBaseZoomLevel() {
        return BASE_ZOOM;
    }

    public int getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public float getZoomLevel() {
        return (float) (BASE_ZOOM + Math.log(scale) / Math.log(2.0D));
    }

    public float zoomToScale(float level) {
        return (float) Math.pow(2.0D, level - BASE_ZOOM);
    }

    public boolean canZoomIn() {
        return getZoomLevel() < MAX_ZOOM - 0.001F;
    }

    public boolean canZoomOut() {
        return getZoomLevel() > MIN_ZOOM + 0.001F;
    }

    public float getRotation() {
        return rotation;
    }

    public float getRotateAngle() {
        return rotation;
    }

    public float getTilt() {
        return tilt;
    }

    public float getOverlook() {
        return tilt;
    }

    public float getSkewAngle() {
        return tilt;
    }

    public double getRotateCos() {
        return Math.cos(Math.toRadians(rotation));
    }

    public double getRotateSin() {
        return Math.sin(Math.toRadians(rotation));
    }

    public float getVerticalScale() {
        return (float) Math.cos(Math.toRadians(tilt));
    }

    public void resetRotation() {
        setRotationAndTilt(0.0F, 0.0F, null, true);
    }

    public GeoPoint getCenter() {
        return worldToGeo(new ScreenPoint(centerX, centerY), null);
    }

    public ScreenPoint getCenterPoint() {
        return new ScreenPoint(centerX, centerY);
    }

    public double getCenterX() {
        return centerX;
    }

    public double getCenterY() {
        return centerY;
    }

    // ---- projection ----

    public ScreenPoint geoToWorld(GeoPoint geo, ScreenPoint out) {
        double[] w = PointConverter.toWorld(geo.getLatitude() / 1.0E6D, geo.getLongitude() / 1.0E6D);
        if (out == null) {
            return new ScreenPoint(w[0], w[1]);
        }
        out.x = w[0];
        out.y = w[1];
        return out;
    }

    public ScreenPoint geoToPoint(GeoPoint geo, ScreenPoint out) {
        return geoToWorld(geo, out);
    }

    public ScreenPoint toWorldPoint(GeoPoint geo, ScreenPoint out) {
        return geoToWorld(geo, out);
    }

    public GeoPoint worldToGeo(ScreenPoint world, GeoPoint out) {
        double[] d = PointConverter.toDegrees(world.x, world.y);
        GeoPoint geo = out == null ? new GeoPoint() : out;
        geo.setLatitude((int) (d[0] * 1.0E6D));
        geo.setLongitude((int) (d[1] * 1.0E6D));
        return geo;
    }

    public void pointToGeo(ScreenPoint world, GeoPoint out) {
        worldToGeo(world, out);
    }

    /** World to screen pixels (y down), around the centre pixel, rotated and tilted. */
    public ScreenPoint toScreenPoint(ScreenPoint world, ScreenPoint out) {
        double a = (world.x - centerX) * scale;
        double b = (world.y - centerY) * scale;
        double c = getRotateCos();
        double s = getRotateSin();
        double x = centerPixelX + c * a + s * b;
        double y = centerPixelY + (s * a - c * b) * getVerticalScale();
        if (out == null) {
            return new ScreenPoint(x, y);
        }
        out.x = x;
        out.y = y;
        return out;
    }

    public ScreenPoint pointToScreen(ScreenPoint world, ScreenPoint out) {
        return toScreenPoint(world, out);
    }

    /** World pixels of a geo point, as the engine takes them. */
    public Point toScreenPoint(GeoPoint geo) {
        return PointConverter.toScreenPoint(geo);
    }

    private ScreenPoint screenToWorld(double x, double y) {
        double ox = x - centerPixelX;
        double oy = (y - centerPixelY) / getVerticalScale();
        double c = getRotateCos();
        double s = getRotateSin();
        return new ScreenPoint(centerX + (c * ox + s * oy) / scale, centerY + (s * ox - c * oy) / scale);
    }

    public GeoPoint screenToGeo(ScreenPoint screen, GeoPoint out) {
        return worldToGeo(screenToWorld(screen.x, screen.y), out);
    }

    public GeoPoint screenToGeoPoint(ScreenPoint screen, GeoPoint out) {
        return screenToGeo(screen, out);
    }

    // ---- moves ----

    private void cameraChanged(boolean zoomChanged) {
        if (dataListener != null) {
            CameraState state = new CameraState(0, 0);
            state.scale = (float) scale;
            state.rotateAngle = rotation;
            state.skewAngle = tilt;
            state.overlookAngle = tilt;
            state.centerX = centerX;
            state.centerY = centerY;
            dataListener.onData(state.toBytes(new Point((int) centerX, (int) centerY)));
        }
        if (eventQueue != null) {
            eventQueue.onData(null);
        }
        handler.removeCallbacks(cameraNotifier);
        handler.post(cameraNotifier);
        if (zoomChanged) {
            for (Runnable updater : updaters) {
                handler.post(updater);
            }
        }
        flushFrame();
    }

    public void setCenter(GeoPoint center, boolean animated) {
        ScreenPoint w = geoToWorld(center, null);
        if (animated) {
            animate(w.x, w.y, scale, rotation, tilt, null);
        } else {
            centerX = w.x;
            centerY = w.y;
            cameraChanged(false);
        }
    }

    public void animateToCenter(GeoPoint center) {
        setCenter(center, true);
    }

    /** Shifts the map content by (dx, dy) screen pixels, as a finger drag does. */
    public void moveBy(double dx, double dy) {
        ScreenPoint w = screenToWorld(centerPixelX - dx, centerPixelY - dy);
        centerX = w.x;
        centerY = w.y;
        cameraChanged(false);
    }

    public void scrollBy(float dx, float dy) {
        eventQueue.accumulateTranslate(dx, dy);
        requestRender();
    }

    public void setRotationAndTilt(float rot, float newTilt, CameraCallback callback, boolean animated) {
        float r = rot == Float.MIN_VALUE ? rotation : rot;
        float t = newTilt == Float.MIN_VALUE ? tilt : newTilt;
        if (animated) {
            animate(centerX, centerY, scale, r, t, callback);
        } else {
            rotation = r;
            tilt = t;
            cameraChanged(false);
            if (callback != null) {
                callback.onFinish();
            }
        }
    }

    public void animateZoomIn(float factor, CameraCallback callback) {
        animate(centerX, centerY, clampScale(scale * factor), rotation, tilt, callback);
    }

    public void animateZoomOut(float factor, CameraCallback callback) {
        animateZoomIn(factor, callback);
    }

    /** Zooms by factor keeping the point under screen pixel (px, py) in place. */
    public void animateZoomInAt(float factor, float px, float py, CameraCallback callback) {
        ScreenPoint w = screenToWorld(px, py);
        double target = clampScale(scale * factor);
        double k = scale / target;
        animate(w.x + (centerX - w.x) * k, w.y + (centerY - w.y) * k, target, rotation, tilt, callback);
    }

    public void animateZoomOutAt(float factor, float px, float py, CameraCallback callback) {
        animateZoomInAt(factor, px, py, callback);
    }

    public void setZoomCenter(GeoPoint center, float newScale, CameraCallback callback, boolean animated) {
        ScreenPoint w = geoToWorld(center, null);
        if (animated) {
            animate(w.x, w.y, clampScale(newScale), rotation, tilt, callback);
        } else {
            centerX = w.x;
            centerY = w.y;
            scale = clampScale(newScale);
            cameraChanged(true);
            if (callback != null) {
                callback.onFinish();
            }
        }
    }

    /** Changes the zoom level by delta. */
    public void zoomBy(float delta) {
        setScale(scale * Math.pow(2.0D, delta));
    }

    /** Moves the centre so that world point w is drawn at screen pixel (px, py) again. */
    private void keepAt(ScreenPoint w, float px, float py) {
        ScreenPoint now = toScreenPoint(w, null);
        moveBy(px - now.x, py - now.y);
    }

    public void rotateAround(float radians, float px, float py, float cx, float cy) {
        ScreenPoint w = screenToWorld(px, py);
        rotation = (rotation + (float) Math.toDegrees(radians)) % 360.0F;
        keepAt(w, px, py);
    }

    public void scaleAround(double factor, float px, float py, float cx, float cy) {
        ScreenPoint w = screenToWorld(px, py);
        scale = clampScale(scale * factor);
        keepAt(w, px, py);
        cameraChanged(true);
    }

    private void animate(double x, double y, double s, float r, float t, CameraCallback callback) {
        addAnimation(new CameraAnimation(x, y, s, r, t, callback));
    }

    /**
     * Moves the camera from where it is when first run to the target over ANIMATION_MS; it stays at
     * the head of the queue (not mergeable) until done, so later steps wait for it.
     */
    private class CameraAnimation extends MapMessage {
        private final double toX;
        private final double toY;
        private final double toScale;
        private final float toRotation;
        private final float toTilt;
        private final CameraCallback callback;
        private long start = -1;
        private double fromX;
        private double fromY;
        private double fromScale;
        private float fromRotation;
        private float fromTilt;

        CameraAnimation(double x, double y, double s, float r, float t, CameraCallback callback) {
            super(TYPE_CAMERA_ANIMATION, null);
            this.toX = x;
            this.toY = y;
            this.toScale = s;
            this.toRotation = r;
            this.toTilt = t;
            this.callback = callback;
        }

        @Override
        public boolean isMergeable() {
            long now = SystemClock.uptimeMillis();
            if (start < 0) {
                start = now;
                fromX = centerX;
                fromY = centerY;
                fromScale = scale;
                fromRotation = rotation;
                fromTilt = tilt;
                animating = true;
            }
            float p = Math.min(1.0F, (now - start) / (float) ANIMATION_MS);
            float e = 1.0F - (1.0F - p) * (1.0F - p);
            centerX = fromX + (toX - fromX) * e;
            centerY = fromY + (toY - fromY) * e;
            scale = fromScale * Math.pow(toScale / fromScale, e);
            float turn = ((toRotation - fromRotation) % 360.0F + 540.0F) % 360.0F - 180.0F;
            rotation = (fromRotation + turn * e) % 360.0F;
            tilt = fromTilt + (toTilt - fromTilt) * e;
            cameraChanged(fromScale != toScale);
            if (p >= 1.0F) {
                animating = false;
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinish();
                        }
                    });
                }
                return true;
            }
            return false;
        }
    }
}
