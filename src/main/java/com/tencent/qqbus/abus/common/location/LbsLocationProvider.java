/*
 * Wraps the LocationEngine singleton as a LocationProvider. start authenticates and begins updates
 * through an LbsLocationListener, stop halts the engine, and getLocation converts the engine's
 * current state. convertLocation maps an engine result into a LocationInfo tagged type 2, storing
 * the coordinates as micro-degree ints in a PageRange, with latitude in the start index and
 * longitude in the end index.
 */
package com.tencent.qqbus.abus.common.location;

import android.app.Application;

import com.tencent.common.proto.message.PageRange;
import com.tencent.common.util.Logger;
import com.tencent.map.location.engine.LocationEngine;
import com.tencent.map.location.engine.LocationRequest;
import com.tencent.map.location.engine.LocationResult;

public class LbsLocationProvider extends LocationProvider {
    private LocationEngine locator;
    private Application application;
    private LocationRequest listener;
    final LocationInfo convertLocation(LocationResult locationResult) {
        LocationInfo result = null;
        // A result whose latitude or longitude is exactly 0 is treated as no fix and yields null.
        if (locationResult != null && locationResult.gcjLatitude != 0 && locationResult.gcjLongitude != 0) {
            result = new LocationInfo();
            // coordinates are kept in micro-degrees
            PageRange range = new PageRange();
            // The cast truncates; for example, longitude 113.5 becomes 113500000. Values stay
            // within int range, since 180 degrees gives 180000000.
            range.setEndIndex((int)(locationResult.gcjLongitude * 1000000));
            range.setStartIndex((int)(locationResult.gcjLatitude * 1000000));
            result.latLng = range;
            result.bearing = locationResult.bearing;
            result.speed = locationResult.speed;
            result.type = 2;
            result.name = locationResult.name;
            result.address = locationResult.address;
            result.district = locationResult.district;
        }
        return result;
    }
    public LbsLocationProvider(Application application) {
        // All four options passed to the engine request are 1.
        listener = new LbsLocationListener(this, 1, 1, 1, 1);
        this.application = application;
        locator = LocationEngine.getInstance();
    }

    @Override
    public void start() {
        // The authentication result is only logged; start goes ahead either way.
        Logger.info("LBSApi.verifyRegCode:" + locator.authenticate("qqbus_loc", "YOUR_LBS_REG_CODE"));
        locator.start(application, listener);
    }

    @Override
    public void stop() {
        locator.stop();
    }

    @Override
    public LocationInfo getLocation() {
        return convertLocation(locator.getState());
    }
}
