package com.tencent.tencentmap.mapsdk.maps.model;

/**
 * Polygon options; only named by PolygonOptionsCreator.
 */
public final class PolygonOptions {
}
