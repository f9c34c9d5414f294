/*
 * Contract for a GL object that can draw, release, hit-test and report readiness.
 */
package com.tencent.map.gl;

import javax.microedition.khronos.opengles.GL10;

public interface Renderable {
	void draw(GL10 gl);
	void release();
	boolean hitTest(float x, float y);
	boolean isReady();
}
