package com.tencent.map.location.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the vendor location engine (native positioning SDK, not available here). The
 * position comes from the JVM property stub.location=lat,lng (GCJ-02 degrees), read at start() and
 * delivered to the request on the main looper; getState() re-reads it at each poll. The
 * registration-code check always refuses.
 */
public class LocationEngine {
    private static final LocationEngine INSTANCE = new LocationEngine();
    private LocationRequest request;
    private LocationResult current;

    public static LocationEngine getInstance() {
        return INSTANCE;
    }

    /** Licence check of the vendor SDK: refused by the stand-in. */
    public boolean authenticate(String key, String code) {
        return false;
    }

    public synchronized boolean start(Context context, LocationRequest request) {
        this.request = request;
        current = readSetting();
        if (current == null) {
            return false;
        }
        final LocationResult fix = current;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LocationRequest target = LocationEngine.this.request;
                if (target != null) {
                    target.setCallback(fix);
                }
            }
        });
        return true;
    }

    public synchronized void stop() {
        request = null;
    }

    /** Each poll re-reads the setting (when set), so a test can move the position between polls. */
    public synchronized LocationResult getState() {
        LocationResult now = readSetting();
        if (now != null) {
            current = now;
        }
        return current;
    }

    private static LocationResult readSetting() {
        String value = System.getProperty("stub.location");
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        try {
            LocationResult result = new LocationResult();
            result.gcjLatitude = Double.parseDouble(parts[0].trim());
            result.gcjLongitude = Double.parseDouble(parts[1].trim());
            return result;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
