/*
 * Computes the distance in meters between two longitude/latitude points using Android's
 * Location.distanceBetween.
 */
package com.tencent.util;

import android.location.Location;

public class GeoUtil {
	static public float distanceMeters(double longitude1, double latitude1, double longitude2, double latitude2){
        float results[] = new float[10];
        // Arguments arrive longitude-first, but distanceBetween expects latitude-first, so each
        // pair is swapped here.
        Location.distanceBetween(latitude1, longitude1,
                latitude2, longitude2, results);
        return results[0];
	}


}
