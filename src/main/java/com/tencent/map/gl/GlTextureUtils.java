/*
 * Static GL helpers: a memory class worked out once from the heap limit, direct float buffers in
 * native order, texture upload from a Bitmap, and a quartic ease between two values over a fixed
 * number of steps.
 */
package com.tencent.map.gl;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GlTextureUtils {
	/**
	 * 内存门限，<=16M为1，>=64M为2
	 */
	public static int memoryClass;
	public static int maxTextureSize;
	public static int maxTextureUnits;

	public static int glMajorVersion;
	public static int glMinorVersion;

	public static float zoomLevel;
	public static float scaleX;
	public static float scaleY;

	public static float fontScale;
	public static float density;

	static {
		// Between the two thresholds memoryClass is 0; for example, a 32 MB heap limit gives 0.
		long lTotalMem = Runtime.getRuntime().maxMemory();
		if (lTotalMem <= 16 * 1024 * 1024) {
			memoryClass = 1;
		} else if (lTotalMem >= 64 * 1024 * 1024) {
			memoryClass = 2;
		} else {
			memoryClass = 0;
		}
	}

	public static FloatBuffer toFloatBuffer(float[] src) {
		// Allocates 4 bytes per float and rewinds, so the buffer that comes back reads from index
		// 0.
		ByteBuffer bb = ByteBuffer.allocateDirect(src.length * 4);
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer f = bb.asFloatBuffer();
		f.put(src);
		f.rewind();
		return f;
	}

	/**
	 * Needs a GL context that is current on the calling thread. The new texture is still bound to
	 * GL_TEXTURE_2D when this returns.
	 */
	public static int loadTexture(GL10 gl, Bitmap mBitmap) {
		int[] iTexId = new int[1];
		gl.glGenTextures(1, iTexId, 0);
		int iTexture = iTexId[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, iTexture);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, mBitmap, 0);
		return iTexture;
	}


	/**
	 * Moves from d1 at iStep 0 to d2 at iStep total-1. For example, d1=0, d2=10, total=5 and
	 * iStep=2 give x=0.5, x^4=0.0625 and a result of 9.375. A total of 1 makes x non-finite.
	 */
	public static double interpolate(double d1, double d2, long total,
			long iStep) {

		// y=d2+(1-x^4)*(d1-d2)

		double dx = iStep / (double) (total - 1);
		dx = dx * dx;
		dx = dx * dx;

		return d2 + (1 - dx) * (d1 - d2);
	}
}
