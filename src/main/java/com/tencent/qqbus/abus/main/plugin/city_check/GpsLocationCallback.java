/*
 * One-shot location listener: the first non-null location stores the located city name, marks the
 * plugin's check as done, broadcasts ACTION_GPS_LOCATE_OK, reports stats and unregisters itself.
 */
package com.tencent.qqbus.abus.main.plugin.city_check;

import android.content.Context;

import com.tencent.qqbus.abus.common.location.LocationInfo;
import com.tencent.qqbus.abus.common.location.LocationListener;
import com.tencent.qqbus.abus.common.location.LocationManager2;
import com.tencent.qqbus.abus.module.city.CityCodeProvider;

class GpsLocationCallback implements LocationListener {
    final CityCheckPlugin outer;

    GpsLocationCallback(CityCheckPlugin c) {
        outer = c;
    }

    public void onLocationChanged(LocationInfo location) {
        // Null locations are ignored, and the listener stays registered.
        if (location != null) {
            Context context = (Context) outer.contextRef.get();
            if (context == null) {
                // If the context is gone, nothing is stored and the listener remains registered.
                return;
            }
            outer.cityCheckDone = true;
            CityCodeProvider.setLocatedCity(CityCheckPlugin.cityNameOf(location.latLng));
            outer.sendBroadcast(context, "ACTION_GPS_LOCATE_OK");
            CityCheckPlugin.saveUserCity();
            LocationManager2.getInstance().removeListener(this);
        }
    }
}
