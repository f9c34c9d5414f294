/*
 * Handles the info item: after logging a stats event, it closes the menu and forwards the stored
 * info item to the info listener, but only once a bus line has been set.
 */
package com.tencent.qqbus.abus.module.linestation.view;

import android.view.View;
import android.widget.Toast;

import com.tencent.qqbus.abus.common.stats.RouteDetailEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.ui.AbusToast;
import com.tencent.qqbus.resources.StringIds;

class MenuInfoClickListener implements View.OnClickListener {
    final StationMenu menu;

    MenuInfoClickListener(StationMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        StatsReporter.report(RouteDetailEvents.lastBusBtn);
        // With no line set, the menu stays open and a short toast is shown instead.
        if (menu.busLine == null) {
            AbusToast.makeText(menu.context, StringIds.abus_busline_not_ready,
                    Toast.LENGTH_SHORT).show();
        } else {
            menu.dismiss();
            if (menu.infoListener != null) {
                menu.infoListener.onClick(menu.menuInfoItem);
            }
        }
    }
}
