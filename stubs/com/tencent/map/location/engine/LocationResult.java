package com.tencent.map.location.engine;

/**
 * Stand-in for the vendor location engine's result: GCJ-02 position in degrees, speed (m/s),
 * bearing (degrees) and optional place texts.
 */
public class LocationResult {
    public double gcjLatitude;
    public double gcjLongitude;
    public double speed;
    public double bearing;
    public String name;
    public String address;
    public String district;
}
