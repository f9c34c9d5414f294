package com.tencent.tencentmap.mapsdk.maps.render;

/**
 * Centre and level of a city map.
 */
public class MapCenter {
    public final int centerX;
    public final int centerY;
    public final int level;

    public MapCenter(int centerX, int centerY, int level) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.level = level;
    }
}
