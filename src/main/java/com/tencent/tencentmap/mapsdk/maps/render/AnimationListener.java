/*
 * Callback pair that a TimedAnimation fires once when it starts and once when it finishes.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

public abstract interface AnimationListener {
	public abstract void onAnimationStart();
	public abstract void onAnimationFinish();
}
