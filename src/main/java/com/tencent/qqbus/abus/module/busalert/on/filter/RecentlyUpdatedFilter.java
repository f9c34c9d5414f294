/*
 * After the rest of the chain has run, keeps only the line ids whose cached route exists and
 * reports a recent update, in their original order.
 */
package com.tencent.qqbus.abus.module.busalert.on.filter;

import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.common.data.state.BusRouteInfo;

import java.util.ArrayList;

public class RecentlyUpdatedFilter extends BaseFilter {
    public RecentlyUpdatedFilter(Filter next) {
        super(next);
    }

    @Override
    public ArrayList filter(ArrayList lines) {
        result = super.filter(lines);
        applyRecent();
        return result;
    }

    private void applyRecent() {
        // A null or empty result passes through unchanged. Otherwise a new list replaces it, so
        // ids that RouteCacheManager does not know are dropped.
        if (result != null && result.size() != 0) {
            ArrayList newList = new ArrayList();
            ArrayList ids = result;
            // The list must hold Strings, or the cast fails while iterating.
            for (String lineId : (ArrayList<String>)ids) {
                BusRouteInfo busRouteInfo = RouteCacheManager.getInstance().getLine(lineId);
                if (busRouteInfo != null) {
                    if (busRouteInfo.isRecentlyUpdated()) {
                        newList.add(lineId);
                    }
                }
            }
            result = newList;
        }
    }
}
