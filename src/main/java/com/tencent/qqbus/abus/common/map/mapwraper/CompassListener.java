package com.tencent.qqbus.abus.common.map.mapwraper;

import com.tencent.common.location.OrientationListener;

class CompassListener implements OrientationListener {
    final MyLocationHelper owner;

    CompassListener(MyLocationHelper owner) {
        this.owner = owner;
    }

    /**
     * Posts message 2 only when ZoomFilter accepts the reading. azimuth keeps the float value,
     * while the message carries it truncated to int.
     */
    @Override
    public void onOrientation(float azimuth, float pitch, float roll) {
        if (owner.zoomFilter.shouldUpdateZoom(azimuth, pitch, roll)) {
            owner.azimuth = azimuth;
            owner.handler.sendMessage(owner.handler.obtainMessage(2, Integer.valueOf((int) azimuth)));
        }
    }
}
