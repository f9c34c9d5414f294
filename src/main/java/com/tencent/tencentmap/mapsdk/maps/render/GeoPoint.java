package com.tencent.tencentmap.mapsdk.maps.render;

/**
 * A point in integer millionths of a degree.
 */
public class GeoPoint {
    private int latitude;
    private int longitude;

    public GeoPoint() {
    }

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitude = latitudeE6;
        this.longitude = longitudeE6;
    }

    public int getLatitude() {
        return latitude;
    }

    public int getLongitude() {
        return longitude;
    }

    public void setLatitude(int latitudeE6) {
        this.latitude = latitudeE6;
    }

    public void setLongitude(int longitudeE6) {
        this.longitude = longitudeE6;
    }
}
