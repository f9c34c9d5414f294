/*
 * Static, process-wide X and Y offsets; both start at zero.
 */
package com.tencent.qqbus.abus.common.map.mapwraper;

/**
 * 地图偏移配置点
 */

class MapOffsets {
    public static int offsetX;
    public static int offsetY;
}
