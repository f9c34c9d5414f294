/*
 * Dismiss action of the city picker: when the city list is non-empty, it switches the selection to
 * 厦门, whatever was picked.
 */
package com.tencent.qqbus.abus.main.plugin.city_check;

import android.content.Context;

class CityNotifyTask implements Runnable {
    final CityCheckPlugin outer;
    final Context context;

    CityNotifyTask(CityCheckPlugin cityCheckPlugin, Context context) {
        outer = cityCheckPlugin;
        this.context = context;
    }

    public void run() {
        if (CityCheckPlugin.cityNames.size() > 0) {
            outer.switchCity(context, "厦门");
        }
    }
}
