/*
 * Java side of the txmapengine native map engine. Static methods take a native line handle and
 * instance methods take an engine handle. Some of them are synchronized on this instance, so those
 * exclude one another but not unsynchronized calls such as nativeDrawFrame. Native code reaches
 * Java through callback, which passes every request to the ResourceLoader built by initCallback;
 * that loader stays null until one of the two initCallback overloads has run.
 */
package com.tencent.map.gl;

import android.content.Context;
import android.content.res.Resources;

public class JNI {

	/**
	 * Writes its results into outX and outY instead of returning them, and takes no engine handle.
	 */
	public static native void QMapGpsEncrypt(double x,
			double y, double[] outX,
			double[] outY);

	/**
	 * Each static line method takes the line handle as its first argument.
	 */
	public static native void nativeDeleteLine(long line);

	public static native void nativeDrawLine(long line);

	public static native void nativeLineInsertPoint(long line,
			int index, int x, int y);

	public static native boolean nativeOnTapLine(long line,
			float x, float y);

	public static native void nativeSetLineDrawArrow(long line,
			boolean drawArrow);

	public static native void nativeSetLineSelected(long line,
			boolean selected);

	/**
	 * Replaced on each initCallback call, so the FileSaveCallback from the latest call is the one
	 * that receives paths.
	 */
	private ResourceLoader loader;

	/**
	 * Cannot overlap other synchronized methods on the same instance, for example
	 * nativeInitEngine, nativeClearCache or nativeWriteMapDataBlock.
	 */
	public synchronized native void nativeDestroyEngine(long handle);

	public native boolean nativeDrawFrame(long handle, int mode);

	public native boolean nativePrepareData(long handle);

	static {
		// Runs once when the class is first initialized, so the library is loaded before any
		// native method here can be called; if loading fails, the class cannot be initialized.
		System.loadLibrary("txmapengine");
	}

	/**
	 * Builds the loader without a Context, so later icon lookups pass a null context to
	 * BitmapUtil.openStream.
	 */
	public void initCallback(Resources res,
			FileSaveCallback fileSaveCallback, long engineHandler) {
		loader = new ResourceLoader(res, fileSaveCallback);
		// The loader is assigned before the engine handle is registered, so any callback after
		// registration finds it set.
		nativeSetCallback(engineHandler);
	}

	public void initCallback(Context context, Resources res,
			FileSaveCallback fileSaveCallback, long engineHandler) {
		loader = new ResourceLoader(context, res, fileSaveCallback);
		nativeSetCallback(engineHandler);
	}

	/**
	 * 该方法将由native层回调
	 */
	public Object callback(int callType, int param1, String param2,
			byte[] param3) {
		// Returns what the loader builds for callType: a Bitmap for 1 and 4, a PointF for 2, and
		// null for 3, 5 and any other type.
		return loader.load(callType, param1, param2, param3);
	}

	//getCityName
	public synchronized native String getCityName(long handle,
			float x, float y);

	//nativeClearCache
	public synchronized native void nativeClearCache(long handle);

	//nativeCreateLine
	public native int nativeCreateLine(long handle,
			int[] xs, int[] ys, int pointCount,
			byte[][] color, int colorCount, float width);

	//nativeGetDataVersion
	public synchronized native int nativeGetDataVersion(long handle);

	//nativeHasStreetRoad
	public synchronized native boolean nativeHasStreetRoad(long handle,
			String name);

	//nativeHideStreetRoad
	public native void nativeHideStreetRoad(long handle);

	//nativeInitEngine
	public synchronized native long nativeInitEngine(String configPath,
			String dataPath, float density, int mode,
			int[] result);

	//nativeIsCityHasTraffic
	public synchronized native int nativeIsCityHasTraffic(long handle,
			String cityName);

	//nativeLockEngineTextures
	public native void nativeLockEngineTextures(long handle);

	//nativeOnTap
	public native byte[] nativeOnTap(long handle, float x,
			float y);

	//nativeRefreshTrafficData
	public native int nativeRefreshTrafficData(long handle,
			byte[] data, int length, boolean reset,
			String cityName, boolean visible);

	//nativeResetRootPath
	public synchronized native void nativeResetRootPath(long handle,
			String configPath, String dataPath);

	//nativeResetTextureCache
	public native void nativeResetTextureCache(long handle);

	//nativeResetTextureCacheButNoGLDelete
	public native void nativeResetTextureCacheButNoGLDelete(long handle);

	//nativeSetCallback
	public native void nativeSetCallback(long handle);

	//nativeSetGlVersion
	public native void nativeSetGlVersion(long handle, int version,
			boolean enabled);

	//nativeSetMapParam
	public native void nativeSetMapParam(long handle,
			byte[] param);

	//nativeSetTextureCacheSize
	public native void nativeSetTextureCacheSize(long handle, long m, long n);

	//nativeSetTrafficColor
	public native void nativeSetTrafficColor(long handle, int freeColor,
			int slowColor, int jamColor);

	//nativeSetViewport
	public native float nativeSetViewport(long handle, int left,
			int top, int width, int height);

	//nativeShowStreetRoad
	public native void nativeShowStreetRoad(long handle);

	//nativeUnlockEngineTextures
	public native void nativeUnlockEngineTextures(long handle);

	//nativeUpdateTrafficCfg
	public native int nativeUpdateTrafficCfg(long handle,
			byte[] data, int length);

	//nativeWriteMapDataBlock
	public synchronized native int nativeWriteMapDataBlock(long handle,
			String name, byte[] data);
}
