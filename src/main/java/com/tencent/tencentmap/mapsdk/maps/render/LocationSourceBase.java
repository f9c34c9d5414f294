/*
 * Package-internal contract for a location provider, as driven by LocationHolder: start, stop,
 * activity check and latest fix.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.location.Location;

public abstract class LocationSourceBase {
    LocationSourceBase() {
    }

    abstract Location getLocation();

    abstract boolean isActive();

    abstract boolean start();

    abstract void stop();
}
