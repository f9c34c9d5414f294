/*
 * Runs location and heading updates on the thread whose Looper was current when MyLocationHelper
 * was built. Message 1 carries a LocationInfo to handleLocation, and message 2 carries an Integer
 * heading to setMarkerRotation.
 */
package com.tencent.qqbus.abus.common.map.mapwraper;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqbus.abus.common.location.LocationInfo;

class LocationHandler extends Handler {
    final MyLocationHelper owner;

    LocationHandler(MyLocationHelper owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            owner.handleLocation((LocationInfo) msg.obj);
        } else if (msg.what == 2) {
            if (!owner.highSpeed) {
                owner.setMarkerRotation((Integer) msg.obj);
            }
        }
    }
}
