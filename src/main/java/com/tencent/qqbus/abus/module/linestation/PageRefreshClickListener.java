/*
 * Holds the page so that a click from any view can call openTimeTable on it.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.view.View;

/**
 * Opens the station timetable (menu "info").
 */
class PageRefreshClickListener implements View.OnClickListener {
    final BusLineStationPage page;

    PageRefreshClickListener(BusLineStationPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.openTimeTable();
    }
}
