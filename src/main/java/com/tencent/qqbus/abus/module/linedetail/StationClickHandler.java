/*
 * Reacts to a tapped stop bubble. It reports the tap, finds the stop's index in the page's current
 * line by name, updates the side panel and restarts polling for that stop, without moving the map
 * frame.
 */
package com.tencent.qqbus.abus.module.linedetail;

import android.view.View;

import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.common.data.state.RouteUtil;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.stats.StopMapEvents;

class StationClickHandler implements StationClickCallback {
    /* package */ final BusLineDetailPage page;

    /* package */ StationClickHandler(BusLineDetailPage page) {
        this.page = page;
    }

    @Override
    public void onStationClick(BusRouteMessage station) {
        StatsReporter.report(StopMapEvents.tapOtherStop);
        page.selectedIndex = RouteUtil.indexOfStation(page.currentLine, station.getName());
        page.stationSubView.setData(page.currentLine, page.selectedIndex, false, true);
        page.stationSubView.setMapButtonVisibility(View.INVISIBLE);
        page.refreshRoute();
    }
}
