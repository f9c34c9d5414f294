/*
 * Adapts the location engine's callback: each result is converted by the owning
 * LbsLocationProvider and, when conversion yields a location, handed to LocationManager2.
 * LocationManager2 delivers it only if this owner is still the current provider.
 */
package com.tencent.qqbus.abus.common.location;

import com.tencent.map.location.engine.LocationRequest;
import com.tencent.map.location.engine.LocationResult;

 class LbsLocationListener extends LocationRequest {
    final LbsLocationProvider owner;
    LbsLocationListener(LbsLocationProvider owner, int option1, int option2, int option3, int option4) {
        super(option1, option2, option3, option4);
        this.owner = owner;
    }

    @Override
    public void setCallback(LocationResult result) {
        LocationInfo location = owner.convertLocation(result);
        if (location != null) {
            LocationManager2.getInstance().notifyLocationChanged(owner, location);
        }
    }
}
