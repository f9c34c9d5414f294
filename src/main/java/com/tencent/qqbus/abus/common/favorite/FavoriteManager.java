/*
 * Keeps the user's favorite bus line ids in memory, stores them through the image cache under a
 * fixed key, and mirrors adds and removes to the server through one add task and one remove task.
 * Adding puts a line id at the front of the list and records its boarding stop on the cached route
 * before sending the request. Removing clears the cached route's stops and its alert before
 * deleting. syncFavorites starts a fetch whose result goes to SyncCallback, which then reads
 * fetchTask and calls sendAddRequest and persistFavorites. A separate pending list tracks ids
 * added through addFavorite until clearPending.
 */
package com.tencent.qqbus.abus.common.favorite;

import com.tencent.common.account.manager.AccountManager;
import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.data.cache.ImageCacheManager;
import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.common.proto.message.Address;
import com.tencent.common.util.base.StringUtils;
import com.tencent.qqbus.abus.module.busalert.off.AlertOffManager;
import com.tencent.qqbus.abus.module.city.AreaCodeTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 对收藏进行本地和上传操作
 */
public class FavoriteManager {


    /**
     * Ordered favorite line ids, with the newest added id first. It is package-visible so
     * SyncCallback and SyncBatchCallback can read and extend it directly.
     */
    List favoriteIds = new ArrayList();
    /**
     * Ids added through addFavorite, held at most once each. removeFavorite drops every copy, and
     * isFavorite and hasPendingChanges answer from this list alone.
     */
    private List pendingIds = new ArrayList();

    private static FavoriteManager instance = null;
    private final String listKey = "FavorateBusLineIdListManager_list_key";
    /**
     * Kept so a new sync can cancel the previous fetch. SyncCallback reads it after the fetch
     * completes to get the server's id list.
     */
    FetchFavoriteTask fetchTask;
    /**
     * Holds only the latest add request; a new sendAddRequest cancels it unless the field was set
     * to null first.
     */
    AddFavoriteTask addTask;
    RemoveFavoriteTask removeTask;

    /**
     * Lazy singleton creation. The constructor is also public, so separately constructed instances
     * do not share this state.
     */
    public static FavoriteManager getInstance() {
        if (instance == null) {
            instance = new FavoriteManager();
        }
        return instance;
    }

    public FavoriteManager() {
    }

    /**
     * emptyFavoriteList returns a new empty list, so loading goes to loadFromCache. That call
     * appends the cached ids to whatever the list already holds.
     */
    public void loadFavorites() {
        List lists = emptyFavoriteList();
        if (!lists.isEmpty()) {
            favoriteIds.addAll(lists);
            persistFavorites();
        } else {
            loadFromCache();
        }
    }

    public void saveFavorites() {
        persistFavorites();
    }

    public void persistFavorites() {
        // persist favorite data
        ImageCacheManager.getInstance().put(listKey, favoriteIds);
    }

    private void loadFromCache() {
        // The cached value is cast to ArrayList. A missing entry leaves the list unchanged.
        ArrayList cacheData = (ArrayList) ImageCacheManager.getInstance().get(listKey);
        if (cacheData != null) favoriteIds.addAll(cacheData);
    }

    @SuppressWarnings("unchecked")
    private List emptyFavoriteList() {
        return new ArrayList();
    }

    /**
     * A favorite is included only when its route is cached, AreaCodeTable.isSameCity matches the
     * query against the route's city name, and its current stop index is not -1. Results keep
     * favorite order.
     */
    public List findLinesMatching(String query){
        List favoriteIds = getFavoriteIds();
        List results = new ArrayList();
        for (Object o : favoriteIds) {
            String lineId = (String) o;
            BusRouteInfo routeInfo = RouteCacheManager.getInstance().getLine(lineId);
            if (routeInfo == null) {

            } else if (AreaCodeTable.isSameCity(query, routeInfo.getCityName())
                    && routeInfo.getCurrentStopIndex() != -1) {
                results.add(lineId);
            }
        }

        return results;
    }

    public List getFavoriteIds() {
        return favoriteIds;
    }

    /**
     * 根据服务器上的数据，将本地的收藏情况与之合并
     * 1、 服务器的数据需要合并到本地数据中
     * 2、 本地的数据需要推到服务器数据中
     */
    public void syncFavorites(final FavoriteCallback listener) {
        // Sync runs only for a valid account with a non-empty detail, which becomes the fetch's
        // user id. Otherwise the listener gets false at once.
        final Address currentAccount = AccountManager.getInstance().getValidAccount();

        // cancel lastest request first
        if (currentAccount != null && !StringUtils.isEmpty(currentAccount.getDetail())) {
            SyncCallback syncCallback = new SyncCallback(this, listener);

            // Cancelling the older fetch matters because fetchTask is replaced below, and
            // SyncCallback reads whatever this field holds when the result arrives.
            if (fetchTask != null) {
                fetchTask.cancel();
            }

            // An exception while creating or starting the fetch is only printed, and the listener
            // is not called.
            try {
                fetchTask = new FetchFavoriteTask(currentAccount.getDetail(), syncCallback);
                fetchTask.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (listener != null) {
                listener.onResult(false);
            }
        }
    }


    public void addFavorite(String lineUid, String stopUid, FavoriteCallback favoriteCallback) {
        // The contains check keeps each id in the pending list at most once.
        if (!pendingIds.contains(lineUid)) {
            pendingIds.add(lineUid);
        }
        addFavoriteInternal(lineUid, stopUid, favoriteCallback);
    }

    /**
     * 添加一条公交线路到收藏
     * @param lineUid 线路Id
     * @param favoriteCallback 结果回调
     */
    private void addFavoriteInternal(final String lineUid, final String stopUid, FavoriteCallback favoriteCallback) {
        // An empty line id reports false and changes nothing.
        if (StringUtils.isEmpty(lineUid)) {
            if (favoriteCallback != null) {
                favoriteCallback.onResult(false);
            }
        } else {
            // 本地操作
            if (!favoriteIds.contains(lineUid)) {
                // 将收藏的放在最顶端
                favoriteIds.add(0, lineUid);
                // The list is persisted only when the id is new. An existing favorite keeps its
                // position.
                persistFavorites();
            }
            // 更新缓存中的线路信息
            BusRouteInfo routeInfo = RouteCacheManager.getInstance().getLine(lineUid);
            // The chosen stop is saved as the route's last stop only when the route is already
            // cached.
            if (routeInfo != null) {
                routeInfo.setLastStop(stopUid);
                RouteCacheManager.getInstance().saveLine(routeInfo, true);
            }

            // 向服务器发起收藏请求
            sendAddRequest(lineUid, stopUid, favoriteCallback);
        }
    }

    /**
     * Package-visible so SyncCallback can upload ids without touching local state. Without an open
     * id the change stays local and the caller gets true. Otherwise the open id is the user id for
     * the request.
     */
    final void sendAddRequest(String lineUid, String stopUid, final FavoriteCallback favoriteCallback) {
        String detail = AccountManager.getInstance().getOpenId();
        if (StringUtils.isEmpty(detail)) {
            if (favoriteCallback != null) {
                favoriteCallback.onResult(true);
            }
        } else {
            if (addTask != null) {
                addTask.cancel();
            }

            addTask = new AddFavoriteTask(detail, lineUid, stopUid, favoriteCallback);
            addTask.execute();
        }
    }

    public boolean hasPendingChanges() {
        return pendingIds.size() > 0;
    }

    /**
     * Answers from the pending list, while containsFavorite checks the persisted favorite list.
     */
    public boolean isFavorite(String lineUid) {
        return pendingIds.contains(lineUid);
    }

    public void clearPending() {
        pendingIds.clear();
    }

    public List getPendingIds() {
        return pendingIds;
    }

    /**
     * 删除一个收藏
     * @param lineId 线路Id
     * @param favoriteCallback 结果回调
     */
    public void removeFavorite(String lineId, FavoriteCallback favoriteCallback) {

        // The loop is needed because List.remove(Object) drops only the first match.
        while (pendingIds.contains(lineId)) {
            pendingIds.remove(lineId);
        }

        removeFavoriteInternal(lineId, favoriteCallback);
    }

    private void removeFavoriteInternal(final String lineId, FavoriteCallback favoriteCallback) {
        // A null or empty id reports true without any change.
        if (lineId == null || StringUtils.isEmpty(lineId)) {
            if (favoriteCallback != null) {
                favoriteCallback.onResult(true);
            }
        } else {
            // 本地删除收藏
            // 1.清除缓存中该线路的站点信息。
            BusRouteInfo routeInfo = RouteCacheManager.getInstance().getLine(lineId);
            // The cached route's last, nearest and first stops are cleared and its current index
            // is set to 0 before it is saved.
            if (routeInfo != null) {
                routeInfo.setLastStop((String)null);
                routeInfo.setNearestStop((String)null);
                routeInfo.setFirstStop((String)null);
                routeInfo.setCurrentStopIndex(0);
                RouteCacheManager.getInstance().saveLine(routeInfo, true);
            }

            // 2.移除这条线路的下车提醒。
            AlertOffManager.getInstance().removeAlert(lineId);

            // 3.把线路从本地收藏列表移除并存储。
            while (favoriteIds.contains(lineId)) {
                favoriteIds.remove(lineId);
            }
            // The list is persisted even when the id was not in it.
            persistFavorites();


            // The same open-id rule applies as in sendAddRequest: without an open id, removal is
            // local only and reports true.
            String detail = AccountManager.getInstance().getOpenId();
            if (StringUtils.isEmpty(detail)) {
                if (favoriteCallback != null) {
                    favoriteCallback.onResult(true);
                }
            } else {
                // Only the newest delete request stays active; an older one is cancelled.
                if (removeTask != null) {
                    removeTask.cancel();
                }
                // 向服务器删除
                removeTask = new RemoveFavoriteTask(detail, lineId, favoriteCallback);
                removeTask.execute();
            }
        }
    }

    /**
     * 收藏列表合并
     * @param lineIds 要合并的新列表
     */
    public void mergeFavorites(List lineIds) {
        // Every existing copy of each incoming id is removed, then the incoming list is appended
        // in its own order, so merged ids move to the end. Example: local [A,B,C] merged with
        // [B,D] gives [A,C,B,D]. Nothing is persisted here.
        for (Object o : lineIds) {
            String lineId = (String) o;
            while (favoriteIds.contains(lineId)) {
                favoriteIds.remove(lineId);
            }
        }
        favoriteIds.addAll(lineIds);
    }

    public boolean containsFavorite(String lineUid) {
        return favoriteIds.contains(lineUid);
    }

}
