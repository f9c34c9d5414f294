/*
 * Handles the data-error item: it logs a stats event, closes the menu at once without animation,
 * then hands the clicked view itself to the data-error listener if one is set.
 */
package com.tencent.qqbus.abus.module.linestation.view;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.RouteDetailEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class MenuDataErrorClickListener implements View.OnClickListener {
    final StationMenu menu;

    MenuDataErrorClickListener(StationMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        StatsReporter.report(RouteDetailEvents.correctBtn);
        menu.dismiss();
        if (menu.dataErrorListener != null) {
            menu.dataErrorListener.onClick(v);
        }
    }
}
