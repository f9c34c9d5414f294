/*
 * Callbacks for map touch gestures; each takes two float values and returns a boolean.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

public interface TouchListener {
    boolean onDoubleTap(float f, float f2);

    boolean onFling(float f, float f2);

    boolean onScroll(float f, float f2);

    boolean onSingleTap(float f, float f2);

    boolean onTouchDown(float f, float f2);

    boolean onTouchMove(float f, float f2);

    boolean onTouchUp(float f, float f2);
}
