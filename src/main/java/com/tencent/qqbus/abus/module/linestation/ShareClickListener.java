/*
 * Handles the more button: it refuses with a toast while the current page is missing or invalid,
 * otherwise passes a stats key to the reporter and shows the station view for the page's bus line.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.RouteDetailEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.resources.StringIds;

class ShareClickListener implements View.OnClickListener {
    final BusLineStationPage page;

    ShareClickListener(BusLineStationPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.currentPage == null || !page.currentPage.isValid()) {
            page.showToast(StringIds.abus_share_not_ready);
            return;
        }
        StatsReporter.isFirstToday(RouteDetailEvents.moreBtn);
        if (page.stationView == null) {
            // The station view is built on the first click and reused after that; setBusLine runs
            // on every click.
            page.initStationView();
        }
        page.stationView.setBusLine(page.getBusLine());
        page.stationView.show();
    }
}
