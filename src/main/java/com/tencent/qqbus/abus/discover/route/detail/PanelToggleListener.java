/*
 * Handles clicks on the header bar's left button by counting the back-to-map stat and calling
 * togglePanel; its result is ignored here.
 */
package com.tencent.qqbus.abus.discover.route.detail;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.stats.TransferSchemeDetailStats;

class PanelToggleListener implements View.OnClickListener {

    final BusRouteDetailPage page;

    PanelToggleListener(BusRouteDetailPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        StatsReporter.reportCount(TransferSchemeDetailStats.schemeDetailBackToMap);
        this.page.togglePanel();
    }
}
