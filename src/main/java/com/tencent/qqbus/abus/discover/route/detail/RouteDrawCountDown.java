/*
 * startRouteDraw creates this timer for one route page, passing the bus segment indices, the
 * page's detail view and the route. A successful result refreshes the station info for those
 * segments.
 */
package com.tencent.qqbus.abus.discover.route.detail;

import com.tencent.common.proto.message.Route;
import com.tencent.common.proto.message.SearchResponse;
import com.tencent.common.bus.line.RouteLineUpdater;
import com.tencent.common.util.Logger;
import com.tencent.qqbus.abus.discover.route.detail.view.BusRouteDetailView;

import java.util.ArrayList;
import java.util.List;

class RouteDrawCountDown extends RouteLineUpdater {

    final BusRouteDetailPage page;
    final List indexList;
    final BusRouteDetailView detailView;
    final Route route;

    RouteDrawCountDown(BusRouteDetailPage page, long delayMillis, List indexList, BusRouteDetailView detailView,
                       Route route) {
        super(delayMillis);
        this.page = page;
        this.indexList = indexList;
        this.detailView = detailView;
        this.route = route;
    }

    @Override
    public void onResult(int code, ArrayList payload) {
        // Only code 0 acts. For each stored index, the route's own segment at that index goes to
        // updateStationInfo; the payload is used only in the log line.
        if (code == 0) {
            Logger.info("BusRouteDetailPage", "indexList : " + this.indexList.size() + "; busLines : "
                    + payload.size());
            for (int i = 0; i < this.indexList.size(); i++) {
                Integer pos = (Integer) this.indexList.get(i);
                this.detailView.updateStationInfo(pos, (SearchResponse) route.getSegments().get(pos));
            }
        }

    }
}
