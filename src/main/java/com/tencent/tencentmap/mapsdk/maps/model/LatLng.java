/*
 * Holds a latitude and longitude as final fields; the constructor stores them without range checks
 * or normalisation.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

/**
 * An immutable point in degrees.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
