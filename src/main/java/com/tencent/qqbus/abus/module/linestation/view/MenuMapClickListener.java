/*
 * Handles the map item: it logs a stats event, closes the menu at once without animation, then
 * passes the stored map item view to the map listener if one is set.
 */
package com.tencent.qqbus.abus.module.linestation.view;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.RouteDetailEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class MenuMapClickListener implements View.OnClickListener {
    final StationMenu menu;

    MenuMapClickListener(StationMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        StatsReporter.report(RouteDetailEvents.mapBtn);
        menu.dismiss();
        if (menu.mapListener != null) {
            menu.mapListener.onClick(menu.mapItem);
        }
    }
}
