/*
 * Main-thread task posted by checkCity that acts on the located city. With no prior selection, it
 * switches to the located city when the current location's city is supported, or opens the city
 * picker. Otherwise it offers a switch when that city is supported and differs from the selection.
 */
package com.tencent.qqbus.abus.main.plugin.city_check;

import android.content.Context;

import com.tencent.qqbus.abus.module.city.CityCodeProvider;

class CityCheckTask implements Runnable {
    final CityCheckPlugin outer;
    final Context context;

    CityCheckTask(CityCheckPlugin c, Context context) {
        outer = c;
        this.context = context;
    }

    public void run() {

        if (outer.gpsLocated) {
            if (CityCheckPlugin.isCurrentCityAvailable()) {
                outer.switchCity(context, CityCodeProvider.getLocatedCity());
            } else {
                outer.showCitySelectDialog();
            }
        } else {
            final String gps = CityCodeProvider.getSelectedCity();
            final String city = CityCodeProvider.getLocatedCity();
            if (CityCheckPlugin.isCurrentCityAvailable() && !gps.equals(city)) {
                outer.askSwitchCity(city, context);
            }
        }
        // The selected city is reported to stats in every branch, after any automatic switch.
        CityCheckPlugin.saveSelectedCity();
    }

}
