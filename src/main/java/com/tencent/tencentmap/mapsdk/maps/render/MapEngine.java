/*
 * Holds a native engine handle and forwards drawing, viewport, texture cache, traffic and line
 * calls to the JNI bridge. Every native call passes engineHandle, so initEngine must succeed
 * first; on success it also starts a RenderLoop that keeps polling prepareData. When the native
 * side reports a saved tile file and loading is enabled, a TileLoadTask downloads the data,
 * rewriting jpg tile paths into a mirror URL when needsUrlRewrite is set, and writes the bytes
 * back to the engine.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.content.Context;

import com.tencent.map.gl.JNI;

import javax.microedition.khronos.opengles.GL10;

public class MapEngine implements com.tencent.map.gl.FileSaveCallback {
    long engineHandle;
    TileCache tileCache = new TileCache();
    private boolean tileLoadEnabled = false;
    private int pendingCount = 0;
    /**
     * The empty array serves only as the lock object guarding tileLoadEnabled and pendingCount.
     */
    private byte[] lock = new byte[0];
    private boolean enabled;
    private byte[] mapParam;
    private int mirrorIndex = 0;
    boolean needsUrlRewrite = false;
    JNI nativeBridge;
    private RenderLoop renderThread;

    public MapEngine(Context context) {
        nativeBridge = new JNI();
        renderThread = new RenderLoop(this);
    }

    public int initEngine(Context ctx, String dataPath, String satelliteDataPath) {
        // A previous native engine is destroyed before the new one is made.
        if (engineHandle != 0) {
            nativeBridge.nativeDestroyEngine(engineHandle);
        }

        int[] errorResult = new int[1];

        engineHandle = nativeBridge.nativeInitEngine(dataPath, satelliteDataPath, BitmapUtil.tileFormat, 256, errorResult);

        // On failure the handle is reset to 0, which makes prepareData return false, and the
        // native error code is returned; on success the callback is registered, traffic colors are
        // set and the render loop starts.
        if (errorResult[0] != 0) {
            engineHandle = 0L;
            return errorResult[0];
        } else {
            nativeBridge.initCallback(ctx, ctx.getResources(), this, engineHandle);
            nativeBridge.nativeSetTrafficColor(engineHandle, -14803236, -15611905, -11088785);
            renderThread.start();
            return 0;
        }
    }

    public void setRenderListener(FrameListener listener) {
        this.renderThread.setListener(listener);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void updateGlVersion(Context ctx, GL10 gl) {
        int glVersion = ScreenUtil.getGlVersion(ctx);
        String glExts = gl.glGetString(GL10.GL_EXTENSIONS);
        // The extension string is searched for the limited non-power-of-two texture extension, and
        // the result is passed on with the GL version.
        boolean hasNonPowerOfTwoTexSupport = glExts.contains("GL_APPLE_texture_2D_limited_npot");
        nativeBridge.nativeSetGlVersion(this.engineHandle, glVersion, hasNonPowerOfTwoTexSupport);
    }

    public void resetTextureCache() {
        nativeBridge.nativeResetTextureCache(this.engineHandle);
    }

    public void resetTextureCacheKeepGl() {
        nativeBridge.nativeResetTextureCacheButNoGLDelete(this.engineHandle);
    }

    public float setViewport(int viewPortWidth, int viewPortHeight) {
        updateTextureCacheSize(viewPortWidth, viewPortHeight);
        return nativeBridge.nativeSetViewport(this.engineHandle, 0, 0, viewPortWidth, viewPortHeight);
    }

    private void updateTextureCacheSize(int viewPortWidth, int viewPortHeight) {
        // The budget grows with viewport area: 1080 by 1920 gives 165,888,000 bytes and a count of
        // one fifth of that, 33,177,600.
        long totalBytes = viewPortWidth * viewPortHeight * 5 * 16;
        long totalCount = totalBytes / 5;
        nativeBridge.nativeSetTextureCacheSize(this.engineHandle, totalBytes, totalCount);
    }

    public boolean drawFrame() {
        boolean success = false;
        // Nothing is drawn and false is returned until setMapParam has supplied parameters; the
        // second argument is 1 without URL rewriting and 0 with it.
        if (mapParam != null) {
            nativeBridge.nativeSetMapParam(this.engineHandle, mapParam);
            success = nativeBridge.nativeDrawFrame(this.engineHandle, !needsUrlRewrite ? 1 : 0);
            StorageManager.setDataVersion(nativeBridge.nativeGetDataVersion(this.engineHandle));
        }
        return success;
    }

    public void setMapParam(byte[] mapParam) {
        this.mapParam = mapParam;
    }

    public int refreshTrafficData(byte[] param, int len, boolean isFrameDraw, String cityName, boolean isSyncDown) {
        int result = nativeBridge.nativeRefreshTrafficData(this.engineHandle, param, len, isFrameDraw, cityName, isSyncDown);
        return result;
    }

    public void showStreetRoad() {
        nativeBridge.nativeShowStreetRoad(engineHandle);
    }

    public String getCityName(int x, int y) {
        return nativeBridge.getCityName(engineHandle, x, y);
    }

    public int createLine(int[] tileSegments, int[] displaySegments, int pointCount, byte[][] segmentData, int segmentCount, float width) {
        int result = nativeBridge.nativeCreateLine(this.engineHandle, tileSegments, displaySegments, pointCount, segmentData, segmentCount, width);
        return result;
    }

    public boolean prepareData() {
        return engineHandle == 0 ? false : nativeBridge.nativePrepareData(this.engineHandle);
    }

    public void setTileLoadEnabled(boolean enabled) {
        synchronized (lock) {
            this.tileLoadEnabled = enabled;
        }
    }

    /**
     * Incremented once for each MapRenderView that is built and decremented in its onStop.
     */
    public void adjustPendingCount(boolean add) {
        synchronized (lock) {
            if (add) {
                pendingCount++;
            } else {
                pendingCount--;
            }
        }
    }

    String rewriteTileUrl(String filePath) {
        if (filePath != null) {
            String s = filePath.trim();
            if (s.length() == 0) {
                return null;
            }
            // After the scheme is removed, only paths of exactly six slash-separated parts are
            // accepted: the third part is the zoom, and the last, minus .jpg, splits on
            // underscores into x and y. Blank input, other shapes and non-numeric parts give null.
            s = s.replace("http://", "");
            String[] arrayOfString = s.split("/");
            if ((arrayOfString != null) && (arrayOfString.length == 6)) {
                s = arrayOfString[2]; // get z [zoom]
                arrayOfString = arrayOfString[5].replace(".jpg", "").split("_");
                if ((arrayOfString != null) && (arrayOfString.length >= 2)) {
                    try {
                        return buildMirrorUrl(s, arrayOfString[0], arrayOfString[1]);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    private String buildMirrorUrl(String zoomStr, String xStr, String yStr) {
        int z = Integer.parseInt(zoomStr);
        int x = Integer.parseInt(xStr);
        int y = Integer.parseInt(yStr);

        // Across calls the mirror number cycles 1, 2, 3, 0.
        mirrorIndex++;
        if (mirrorIndex > 3) {
            mirrorIndex = 0;
        }

        int mirror = mirrorIndex > 3 ? 3 : mirrorIndex;
        // Flips the row within the 2^z rows at this zoom: z 3 and y 2 give 8 - 1 - 2 = 5.
        y = (int) Math.pow(2, z) - 1 - y;

        return "http://mt" + mirror + ".google.com/vt/lyrs=m@159000000&hl=zh-CN&gl=cn&x=" + x + "&y=" + y + "&z=" + z + "&s=Gali";
    }

    @Override
    public void onFileSaved(String filePath) {
        boolean loadEnabled;
        synchronized (lock) {
            loadEnabled = tileLoadEnabled;
        }
        // A TileLoadTask starts only while onResume has enabled loading and only for paths the
        // tile cache accepts.
        if (loadEnabled) {
            if (tileCache != null && tileCache.shouldLoad(filePath)) {
                new TileLoadTask(this).execute(new String[]{filePath});
            }
        }
    }
}
