package com.tencent.tencentmap.mapsdk.maps.b;

/**
 * Told of the offline downloads of an offline manager c: progress (total, then downloaded bytes)
 * and status changes, by city name.
 */
public interface b {
    void a(int id, String name, long total, long done);

    void a(int id, String name, int status);
}
