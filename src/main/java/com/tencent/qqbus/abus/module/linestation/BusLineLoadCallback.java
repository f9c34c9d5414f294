/*
 * Handles a route line load result: on status 0 it hides the page's loading view, stops this
 * updater, binds the returned lines into the page's pages, refreshes its views and then requests
 * realtime data.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.view.View;

import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.common.bus.line.RouteLineUpdater;

import java.util.ArrayList;

class BusLineLoadCallback extends RouteLineUpdater {
    final BusLineStationPage page;

    BusLineLoadCallback(BusLineStationPage page, long retryInterval) {
        super(retryInterval);
        this.page = page;
    }

    @Override
    public void onResult(int status, ArrayList lines) {
        // The base class sees every status first; a non-zero status does nothing further here.
        super.onResult(status, lines);
        if (status == 0) {
            page.loadingView.setVisibility(View.GONE);
            stop();
            RouteCacheManager.getInstance().getLine(page.busLineId);
            page.bindPages(lines);
            page.refreshViews();
            page.requestRealtimeData();
        }
    }
}
