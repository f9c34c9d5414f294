/*
 * Provides a shared instance, held by SingletonHolder, with two helpers. distanceMeters converts
 * micro-degree coordinates and passes them to Location.distanceBetween. getSubscriberIdSafe reads
 * the subscriber id from the platform TelephonyManager or, on models DeviceModelFlags blacklists,
 * from SimHelper's reflective dual-SIM lookup.
 */
package com.tencent.common.telephony;

import android.location.Location;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceInfoHelper {

    public static DeviceInfoHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Coordinates are in units of 1e-6 degrees; for example, 39900000 becomes 39.9.
     */
    public void distanceMeters(int startLat, int startLng, int endLat, int endLng, float[] results) {
        // Results are written into the caller's array, as Location.distanceBetween does: index 0
        // holds the distance in meters.
        Location.distanceBetween(startLat / 1E6D, startLng / 1E6D, endLat / 1E6D, endLng / 1E6D, results);
    }

    private String getSubscriberIdFromHolder() {
        SimHelper h = SimHelper.getInstance();
        return h.getSubscriberId2();
    }

    public String getSubscriberIdSafe(TelephonyManager telephonyManager) {
        // Any failure or empty result collapses to "0". This includes a null from SimHelper and a
        // NullPointerException when SimHelper.init has not run. Callers therefore always get a
        // non-empty string.
        String str = "0";
        try {
            if (DeviceModelFlags.isInBlacklist) {
                str = getInstance().getSubscriberIdFromHolder();
            } else {
                str = telephonyManager.getSubscriberId();
            }
            if (TextUtils.isEmpty(str)) {
                str = "0";
            }
        } catch (Exception e) {
            str = "0";
        }

        return str;
    }

}
