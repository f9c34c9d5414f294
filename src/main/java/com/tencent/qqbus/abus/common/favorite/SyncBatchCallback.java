/*
 * Final step of a sync. It receives route details for lines that were only on the server, appends
 * their ids to the manager's list when absent, persists the list and flushes the route cache. The
 * listener then gets true only when both the fetch and this batch request succeeded.
 */
package com.tencent.qqbus.abus.common.favorite;

import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.common.bus.line.RouteCallback;

import java.util.ArrayList;

class SyncBatchCallback implements RouteCallback {

    final SyncCallback parent;
    final FavoriteCallback listener;
    final boolean success;

    SyncBatchCallback(SyncCallback syncCallback, FavoriteCallback favoritelistener, boolean suc) {
        this.parent = syncCallback;
        this.listener = favoritelistener;
        this.success = suc;
    }

    @Override
    public void onResult(int nErrorCode, ArrayList lines) {

        // Ids are appended only on error code 0 with a non-null list. New ids go to the end
        // without creating duplicates.
        if (nErrorCode == 0 && lines != null) {
            for (Object object : lines) {
                BusRouteInfo userRouteInfo = (BusRouteInfo) object;

                if (!parent.manager.favoriteIds.contains(userRouteInfo.getLineUid())) {
                    parent.manager.favoriteIds.add(userRouteInfo.getLineUid());
                }
            }
            parent.manager.persistFavorites();
            RouteCacheManager.getInstance().flushAll();
        }
        // The listener is called on failure as well as on success.
        if (listener != null) {
            listener.onResult(success && nErrorCode == 0);
        }
    }
}
