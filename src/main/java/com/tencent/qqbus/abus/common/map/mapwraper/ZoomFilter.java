/*
 * Filters compass readings: a reading passes only if fewer than 20 zero readings have arrived in a
 * row and it differs from owner.azimuth by more than 10; a passing value becomes the new
 * owner.azimuth.
 */
package com.tencent.qqbus.abus.common.map.mapwraper;

class ZoomFilter {
    final MyLocationHelper owner;
    private int stationaryCount;

    ZoomFilter(MyLocationHelper owner) {
        this.owner = owner;
    }

    private boolean isStationary(float azimuth) {
        if (azimuth == 0) {
            stationaryCount++;
            if (stationaryCount >= 20) {
                return true;
            }
        } else {
            stationaryCount = 0;
        }
        return false;
    }

    public boolean shouldUpdateZoom(float azimuth, float pitch, float roll) {
        // There is no wraparound, so going from 355 to 5 gives a difference of 350 and passes.
        if (!isStationary(azimuth)&& Math.abs(azimuth - owner.azimuth) > 10) {
            owner.azimuth = azimuth;
            return true;
        }
        return false;
    }

}
