/*
 * Callback receiving a new scale value as a double.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

public interface ScaleListener {
    void onScaleChanged(double d);
}
