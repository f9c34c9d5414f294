/*
 * Connects one map view to a MapEngine and texture cache held in static fields, so every instance
 * shares the engine that the first one created and initialized. It relays lifecycle calls to the
 * engine and controller and prepares GL state when the surface is created or resized. Each draw
 * pass draws the engine frame and the layers, takes a pending snapshot once the frame is stable,
 * and asks for another frame while anything changed. Traffic data arrives as Handler messages and
 * goes to the engine, and onTick restarts traffic for the current city when auto refresh is on.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class MapRenderView
        implements Handler.Callback, DataListener, EventListener, EngineProvider {
    private static MapEngine engine;
    private static com.tencent.map.gl.TextureCache glCache;

    private GestureRegistry gestureRegistry;
    private MapController2 activeController;
    private MapController2 controller;

    private LayerRegistry layerRegistry;
    private LineDrawer lineDrawer;

    private java.util.List pendingCapture;
    private Context context;
    private LayerListener captureListener;

    private boolean trafficEnabled;
    private boolean autoRefresh;
    private int captureHeight;
    private int captureWidth;
    private HandlerWrapper messageRelay;

    public MapRenderView(Context context, GestureRegistry gestureRegistry) {
        this.context = context;
        this.gestureRegistry = gestureRegistry;
        this.controller = new MapController2(this);
        this.controller.setDataListener((DataListener) this);
        this.controller.setEventListener((EventListener) this);
        this.messageRelay = new HandlerWrapper((Handler.Callback) this);
        // Only the first instance builds the engine, initializes it with the storage paths and
        // creates the texture cache; later instances reuse them.
        if (engine == null) {
            engine = new MapEngine(context);
            String dataPath = StorageManager.getDataPath(context);
            String satelliteDataPath = StorageManager.getSatelliteDataPath(context);
            engine.initEngine(context, dataPath, satelliteDataPath);
            glCache = new com.tencent.map.gl.TextureCache(100);
        }
        // Each view counts itself into the engine; onStop takes it back out.
        engine.adjustPendingCount(true);
        this.layerRegistry = new LayerRegistry(this);
        this.lineDrawer = new LineDrawer(this, glCache);
        this.activeController = controller;
    }

    public com.tencent.map.gl.TextureCache getGlCache() {
        return glCache;
    }

    private Context getContext() {
        return this.context;
    }

    public void onResume() {
        engine.setTileLoadEnabled(true);
        controller.onResume();
        // RenderLoop keeps one listener, so after these two calls the controller's frame listener
        // is the one notified.
        engine.setRenderListener(gestureRegistry);
        engine.setRenderListener(controller.getFrameListener());
        if (trafficEnabled) {
            engine.showStreetRoad();
        }
        if (autoRefresh) {
            setAutoRefresh(true);
        }
    }

    public void onPause() {
        controller.onPause();
        messageRelay.stopTraffic();
        // Clearing the listener stops render loop callbacks, and disabling tile loading makes
        // onFileSaved skip downloads while the view is paused.
        engine.setRenderListener(null);
        engine.setTileLoadEnabled(false);
    }

    public void onStop() {
        // Marks the engine so the next onDrawFrame releases the native and cached textures once.
        engine.setEnabled(true);
        engine.adjustPendingCount(false);
    }

    @Override
    public MapController2 getController() {
        return controller;
    }

    @Override
    public GestureRegistry getGestureRegistry() {
        return gestureRegistry;
    }

    public LayerRegistry getLayerRegistry() {
        return layerRegistry;
    }

    @Override
    public MapEngine getEngine() {
        return engine;
    }

    public void onSurfaceCreated(GL10 gl) {
        engine.updateGlVersion(getContext(), gl);
        // The native cache is reset without GL deletes and the local cache is cleared, because a
        // newly created surface comes with a new GL context.
        engine.resetTextureCacheKeepGl();
        glCache.clear2();
    }

    private void releaseTextures(GL10 gl) {
        engine.resetTextureCache();
        glCache.flush(gl);
    }

    public void onSurfaceChanged(int width, int height) {
        // maxTextureSize and maxTextureUnits hold the viewport width and height here; captureFrame
        // reads them to center its region.
        com.tencent.map.gl.GlTextureUtils.maxTextureSize = width;
        com.tencent.map.gl.GlTextureUtils.maxTextureUnits = height;
        com.tencent.map.gl.GlTextureUtils.glMajorVersion = width / 2;
        com.tencent.map.gl.GlTextureUtils.glMinorVersion = height / 2;
        com.tencent.map.gl.GlTextureUtils.density = -com.tencent.map.gl.GlTextureUtils.glMajorVersion / 4;
        com.tencent.map.gl.GlTextureUtils.scaleX = width - com.tencent.map.gl.GlTextureUtils.density;
        com.tencent.map.gl.GlTextureUtils.scaleY = -com.tencent.map.gl.GlTextureUtils.glMinorVersion / 4;
        com.tencent.map.gl.GlTextureUtils.fontScale = height - com.tencent.map.gl.GlTextureUtils.scaleY;
        com.tencent.map.gl.GlTextureUtils.zoomLevel = engine.setViewport(width, height);
        float cameraX = controller.cameraX;
        float cameraY = controller.cameraY;
        // Float.MIN_VALUE marks an unset camera; otherwise the stored fractions become a center
        // pixel, so 0.5 of a 1080 width is 540.
        if (cameraX != Float.MIN_VALUE && cameraY != Float.MIN_VALUE) {
            controller.setCenterPixel((int)(cameraX * (float)width), (int)(cameraY * (float)height));
        }
        controller.updateViewport();
    }

    public void onDrawFrame(GL10 gl) {
        boolean drawn = false;
        if (engine.isEnabled()) {
            releaseTextures(gl);
            engine.setEnabled(false);
        }
        // drawn records whether the controller or the engine still has changes, so frames keep
        // being requested until both are idle.
        drawn |= controller.hasPendingRedraw();
        boolean engineDrawn = engine.drawFrame();
        drawn |= engineDrawn;
        lineDrawer.setGl(gl);
        layerRegistry.notifyDraw(lineDrawer);
        // A snapshot is taken only on a frame where the engine drew nothing new, a capture size is
        // set and a result list is waiting.
        if (!engineDrawn && this.captureHeight > 0 && this.captureWidth > 0) {
            if (pendingCapture != null) {
                captureFrame(gl);
            }
        }
        if (drawn) {
            requestRender();
        }
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        if (autoRefresh) {
            showTraffic(getCityName());
        } else {
            messageRelay.stopTraffic();
        }
    }

    public String getCityName() {
        // Looks up the city under the screen point of the current map center.
        Point point = controller.toScreenPoint(controller.getCenter());
        return engine.getCityName(point.x, point.y);
    }

    public String getCityNameAt(GeoPoint geoPoint) {
        Point point = this.controller.toScreenPoint(geoPoint);
        return engine.getCityName(point.x, point.y);
    }

    private synchronized void captureFrame(GL10 gl) {
        // Centers the region: a 1080-wide viewport with a 400-wide capture starts at x 340.
        int screenX = (com.tencent.map.gl.GlTextureUtils.maxTextureSize - captureWidth) / 2;
        int screenY = (com.tencent.map.gl.GlTextureUtils.maxTextureUnits - captureHeight) / 2;
        int width = captureWidth;
        int height = captureHeight;
        int size = width * height;
        int[] intBuffer = new int[size];
        int[] rgbBuffer = new int[size];
        IntBuffer ib = IntBuffer.wrap(intBuffer);
        ib.position(0);
        gl.glReadPixels(screenX, screenY, width, height, 6408, 5121, ib);

        // Swap red and blue channels and flip rows vertically.
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                int argb = intBuffer[y * width + x];
                int rgb = (argb << 16) & 16711680 | argb >> 16 & 255 | argb & -16711936;
                // GL rows start at the bottom, so row y is written to height - y - 1 to turn the
                // image upright.
                rgbBuffer[(height - y - 1) * width + x] = rgb;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(rgbBuffer, width, height, Bitmap.Config.RGB_565);
        // After the result is stored, the capture listener and list are cleared, so the snapshot
        // happens once per request.
        pendingCapture.add(0, new CaptureRecord(captureListener, bitmap));
        layerRegistry.removeListener(captureListener);
        captureListener = null;
        pendingCapture = null;
        controller.releaseCapture();
    }

    private void requestRender() {
        controller.flushFrame();
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                // Message 1 refreshes with no data, no redraw and an empty city name.
                refreshTraffic(null, 0, false, "", false);
                break;

            case 2:
                byte[] data = (byte[]) msg.obj;
                // An arg1 of 1 forces the refresh; a result of -1 makes the traffic worker refresh
                // again.
                boolean isForceRefresh = (msg.arg1 == 1);
                int result = refreshTraffic(data, data.length, true, getCityName(), isForceRefresh);
                if (result == -1 && messageRelay != null) {
                    messageRelay.resumeTraffic();
                }
                break;

            default:
                break;
        }

        return false;
    }

    private int refreshTraffic(byte[] data, int length, boolean needRedraw, String cityName, boolean isForceRefresh) {
        int result = engine.refreshTrafficData(data, length, needRedraw, cityName, isForceRefresh);
        // Every traffic update schedules a redraw, whatever the engine returns.
        requestRender();
        return result;
    }

    @Override
    public void onData(byte[] bytes) {
        // The stored bytes are applied on the next drawFrame.
        engine.setMapParam(bytes);
    }

    private void showTraffic(String cityName) {
        // Below level 11 the map first zooms to level 11, keeping the current center, before
        // traffic starts.
        if (controller.getZoomLevel() < 11) {
            float newScale = controller.zoomToScale(11);
            controller.setZoomCenter(controller.getCenter(), newScale, null, false);
        }

        this.messageRelay.startTraffic(cityName);
    }

    @Override
    public void onTick() {
        // Uses the city under the current center, which may have changed since traffic was
        // started.
        if (isAutoRefresh()) {
            String currentCityName = getCityName();
            this.messageRelay.startTraffic(currentCityName);
        }
    }

}
