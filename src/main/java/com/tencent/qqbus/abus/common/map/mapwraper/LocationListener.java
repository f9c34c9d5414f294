/*
 * Forwards each non-null location fix to the owner's handler as message 1, so handleLocation runs
 * on the handler's thread; fixes are dropped while the owner has no map controller.
 */
package com.tencent.qqbus.abus.common.map.mapwraper;

import com.tencent.qqbus.abus.common.location.LocationInfo;

class LocationListener implements com.tencent.qqbus.abus.common.location.LocationListener {
    final MyLocationHelper owner;

    LocationListener(MyLocationHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationChanged(LocationInfo location) {
        if (location != null) {
            if (owner.mapController != null) {
                owner.handler.sendMessage(owner.handler.obtainMessage(1, location));
            }
        }
    }
}
