/*
 * Handles the result of a line-detail request for the favorites page. A nonzero code logs an error
 * and passes a failure statistic to isFirstToday. Code 0 with at least one line reloads the valid
 * favors from the fragment and applies them to the list; code 0 with no lines changes nothing.
 */
package com.tencent.qqbus.abus.favor;

import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.bus.line.RouteCallback;
import com.tencent.common.util.Logger;
import com.tencent.qqbus.abus.common.stats.LineDetailErrorStats;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

import java.util.ArrayList;
import java.util.List;

class DetailCallback implements RouteCallback {
    
    final CollectionFragment fragment;
    
    DetailCallback(CollectionFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onResult(int resultCode, @SuppressWarnings("rawtypes") ArrayList lines) {
        if (resultCode != 0) {
            Logger.error("FavorPage", "getDetailForLine FAIL");
            StatsReporter.isFirstToday(LineDetailErrorStats.detailNetSearchFail);
        } else if (lines.size() > 0) {
            List<BusRouteInfo> data = fragment.loadValidFavors();
            fragment.applyFavorList(data);
        }
    }
};
