package com.tencent.tencentmap.mapsdk.maps.render;

import android.graphics.Point;

/**
 * World pixels of the map: Web Mercator at zoom 20 (256 * 2^20 pixels around the globe), x growing
 * east and y growing north.
 */
public class PointConverter {
    public static final double WORLD_SIZE = 256.0D * (1 << 20);

    public static Point toScreenPoint(GeoPoint geoPoint) {
        double[] w = toWorld(geoPoint.getLatitude() / 1.0E6D, geoPoint.getLongitude() / 1.0E6D);
        return new Point((int) w[0], (int) w[1]);
    }

    /** {x, y} world pixels of a point in degrees. */
    public static double[] toWorld(double latitude, double longitude) {
        double lat = Math.max(-85.05112878D, Math.min(85.05112878D, latitude));
        double x = (longitude + 180.0D) / 360.0D * WORLD_SIZE;
        double s = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
        double y = (0.5D + s / (2 * Math.PI)) * WORLD_SIZE;
        return new double[] {x, y};
    }

    /** {latitude, longitude} in degrees of world pixels. */
    public static double[] toDegrees(double x, double y) {
        double longitude = x / WORLD_SIZE * 360.0D - 180.0D;
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp((y / WORLD_SIZE - 0.5D) * 2 * Math.PI)) - Math.PI / 2);
        return new double[] {latitude, longitude};
    }
}
