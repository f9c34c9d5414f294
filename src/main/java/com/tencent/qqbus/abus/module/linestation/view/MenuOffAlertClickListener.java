/*
 * Handles the off-alert item: it logs its stats event, closes the menu at once without animation,
 * then passes the stored off-alert item view to the off-alert listener when one is set.
 */
package com.tencent.qqbus.abus.module.linestation.view;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.AlightReminderEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class MenuOffAlertClickListener implements View.OnClickListener {
    final StationMenu menu;

    MenuOffAlertClickListener(StationMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        StatsReporter.report(AlightReminderEvents.alightReminderBtn);
        menu.dismiss();
        if (menu.offAlertListener != null) {
            menu.offAlertListener.onClick(menu.offAlertItem);
        }
    }
}
