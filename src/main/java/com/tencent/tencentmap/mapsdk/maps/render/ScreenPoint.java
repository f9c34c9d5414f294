package com.tencent.tencentmap.mapsdk.maps.render;

/**
 * A world or screen point in pixels.
 */
public class ScreenPoint {
    public double x;
    public double y;

    public ScreenPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
