/*
 * Handles the share item: it logs a stats event, closes the menu at once without animation, then
 * passes the stored share item view to the share listener if one is set.
 */
package com.tencent.qqbus.abus.module.linestation.view;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.RouteDetailEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class MenuShareClickListener implements View.OnClickListener {
    final StationMenu menu;

    MenuShareClickListener(StationMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        StatsReporter.report(RouteDetailEvents.shareBtn);
        menu.dismiss();
        if (menu.shareListener != null) {
            menu.shareListener.onClick(menu.shareItem);
        }
    }
}
