/*
 * Handles the header bar's right button by counting a refresh and restarting line drawing for the
 * pager's current page, which replaces any running timer.
 */
package com.tencent.qqbus.abus.discover.route.detail;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.stats.TransferSchemeDetailStats;

class RouteSwitchListener implements View.OnClickListener {

    final BusRouteDetailPage page;

    RouteSwitchListener(BusRouteDetailPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        StatsReporter.reportCount(TransferSchemeDetailStats.schemeDetailRefreshCount);
        this.page.startRouteDraw(this.page.viewPager.getCurrentItem());
    }
}
