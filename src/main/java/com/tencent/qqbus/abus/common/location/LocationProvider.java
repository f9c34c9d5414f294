/*
 * Contract for the location sources used by LocationManager2: start and stop updates and report
 * the latest location, which may be null. The package-private constructor limits subclasses to
 * this package.
 */
package com.tencent.qqbus.abus.common.location;

public abstract class LocationProvider {
    LocationProvider() {}

    public abstract void    start        ();
    public abstract void    stop        ();
    public abstract LocationInfo getLocation    ();
}
