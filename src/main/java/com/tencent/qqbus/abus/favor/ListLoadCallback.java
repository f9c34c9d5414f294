package com.tencent.qqbus.abus.favor;

import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.qqbus.abus.common.config.RefreshTimeStore;
import com.tencent.common.proto.message.RefreshState;
import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.common.bus.line.RouteCallback;

import java.util.ArrayList;
import java.util.List;

class ListLoadCallback implements RouteCallback {

    final CollectionFragment fragment;

    ListLoadCallback(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int resultCode, @SuppressWarnings("rawtypes") ArrayList lines) {
        List<?> items = lines;
        // The indicator stops and the success or failure state is set for every result, before the
        // null check.
        fragment.listView.onRefreshComplete();
        if (resultCode != 0) {
            fragment.showNetworkTip();
        } else {
            fragment.setHeaderState();
        }
        
        boolean success = true;
        List<BusRouteInfo> favors = fragment.getFavorList();
        
        // without a result, only the refresh states of the current favors are reset
        if (lines == null) {
            success = false;
            items = favors;
        }

        // With a result, each line is stamped with the current time and cached; either way, its
        // current stop is marked done.
        for (Object object : items) {
            BusRouteInfo item = (BusRouteInfo) object;
            
            if (success) {
                item.setUpdateTime(System.currentTimeMillis());
                RouteCacheManager.getInstance().saveLine(item, true);
            }
            
            String stopName = item.getCurrentStopName();
            fragment.adapter.loadSnapshotForRefresh(stopName, RefreshState.REFRESH_STATE_DONE);
        }

        // The state tracker and first-load hook run once, on the first callback; launched then
        // stays true.
        if (!fragment.launched) {
            fragment.stateTracker.setLatestAndDiff(favors);
            fragment.updateHeaderStatus();
            fragment.launched = true;
        }

        // The next real-time request follows after the refresh interval from the settings, not at
        // once; a newer result replaces the pending one, so only one request cycle runs.
        fragment.handler.removeMessages(907);
        fragment.handler.sendEmptyMessageDelayed(907, RefreshTimeStore.loadRefreshTime(fragment.activity));
    }
}
