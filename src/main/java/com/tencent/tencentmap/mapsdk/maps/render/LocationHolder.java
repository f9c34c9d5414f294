/*
 * Public wrapper around a LocationSourceBase that checks for null and forwards location queries,
 * start and stop until detach clears the provider.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.location.Location;

public class LocationHolder {
    LocationSourceBase provider = null;

    public LocationHolder(LocationSourceBase locationSourceBase) {
        this.provider = locationSourceBase;
    }

    /**
     * Does not stop the provider, so call stop first if it is running; after detaching, stop here
     * does nothing.
     */
    public void detach() {
        if (this.provider != null) {
            this.provider = null;
        }
    }

    public final Location getLocation() {
        return this.provider != null ? this.provider.getLocation() : null;
    }

    public void start() {
        if (this.provider != null) {
            this.provider.start();
        }
    }

    public void stop() {
        if (this.provider != null) {
            this.provider.stop();
        }
    }

    /**
     * Reports false once detached, even if the provider it held is still running.
     */
    public boolean isActive() {
        if (this.provider != null) {
            return this.provider.isActive();
        }
        return false;
    }
}
