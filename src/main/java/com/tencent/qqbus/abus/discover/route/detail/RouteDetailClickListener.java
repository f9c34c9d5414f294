/*
 * When a walk item is clicked, this counts the enter-preview stat and opens walking navigation for
 * that segment of one route.
 */
package com.tencent.qqbus.abus.discover.route.detail;

import android.view.View;

import com.tencent.common.proto.message.Route;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.stats.TransferSchemeDetailStats;

class RouteDetailClickListener implements View.OnClickListener {

    final BusRouteDetailPage page;
    final Route route;

    RouteDetailClickListener(BusRouteDetailPage page, Route route) {
        this.page = page;
        this.route = route;
    }

    @Override
    public void onClick(View view) {
        StatsReporter.reportCount(TransferSchemeDetailStats.schemeDetailEnterPreview);
        // The tag must hold the walking segment's index in this route, because openWalkNav reads
        // the segments on both sides of it.
        Integer position = (Integer) view.getTag();
        this.page.openWalkNav(route, position);
    }
}
