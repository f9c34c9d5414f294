package com.tencent.qqbus.abus.module.linestation;

import android.view.View;

/**
 * Forwards the click to a full page refresh.
 */
class PageRefreshClickListener implements View.OnClickListener {
    final BusLineStationPage page;

    PageRefreshClickListener(BusLineStationPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.refresh();
    }
}
