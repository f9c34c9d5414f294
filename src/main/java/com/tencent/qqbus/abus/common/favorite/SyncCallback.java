/*
 * Handles the fetch result during syncFavorites and merges in both directions. On success it first
 * sends an add request for each local favorite missing from the server list. It then collects
 * server ids missing locally and requests their routes, leaving SyncBatchCallback to add them and
 * report. It reads the fetched ids through manager.fetchTask, so that field must still hold the
 * task that produced this result. On failure it passes false straight to the listener.
 */
package com.tencent.qqbus.abus.common.favorite;

import com.tencent.common.route.model.LineIdQuery;
import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.common.util.Logger;

class SyncCallback implements FavoriteCallback {
    final FavoriteManager manager;
    final FavoriteCallback listener;

    SyncCallback(FavoriteManager manager,FavoriteCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onResult(boolean suc) {

        Logger.info("bob", "onSyncResult");

        // 添加我本地收藏的到远程数据上（本地有，远程没有）
        if (suc) {
            pushLocalFavorites();
            uploadPendingChanges(listener, suc);
        } else {
            if (listener != null) {
                listener.onResult(suc);
            }
        }
    }

    private void uploadPendingChanges(FavoriteCallback favoritelistener, boolean suc) {
        LineIdQuery lineQuery = new LineIdQuery();
        int nCount = 0;
        // Walks the server list from its end and queries at most 20 missing ids. Example: with 25
        // missing ids, the 20 found first from the end are queried and the other 5 are skipped
        // this round; nCount keeps counting but is not used afterwards.
        for (int i = manager.fetchTask.favoriteLineIds.size() - 1; i >= 0; i--) {
            String oldFavoriteLineId = (String) manager.fetchTask.favoriteLineIds.get(i);
            if (!manager.favoriteIds.contains(oldFavoriteLineId)) {
                if (nCount < 20) {
                    lineQuery.addLine(oldFavoriteLineId, null);
                }
                nCount++;
            }
        }

        lineQuery.setFilter(1);

        lineQuery.useFilterPreset3();

        lineQuery.setReverse(false);

        // With no server-only ids, the sync finishes with the fetch result and sends no batch
        // request.
        if (lineQuery.getLines().isEmpty()) {
            if (favoritelistener != null) {
                favoritelistener.onResult(suc);
            }
        } else {
            RouteCacheManager.getInstance().requestLines(lineQuery, new SyncBatchCallback(this, favoritelistener, suc));
        }
    }

    private void pushLocalFavorites() {
        // Local-only ids are sent with the cached route's stop uid, or with an empty stop when the
        // route is not cached, and with no callback.
        for (Object favoriteId : manager.favoriteIds) {
            String lineUid = (String) favoriteId;
            if (!manager.fetchTask.favoriteLineIds.contains(lineUid)) {
                // 上传本地存储的收藏
                BusRouteInfo lineInfo = RouteCacheManager.getInstance().getLine(lineUid);
                if (lineInfo != null) {
                    manager.sendAddRequest(lineUid, lineInfo
                            .getStopUid(), null);
                } else {
                    manager.sendAddRequest(lineUid, "", null);
                }
                // Dropped so that the next add does not cancel this one: every local-only id
                // must reach the server.
                manager.addTask = null;
            }
        }
    }
}
