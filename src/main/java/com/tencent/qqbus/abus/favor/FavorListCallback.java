/*
 * Links the adapter's row events to the fragment. A data change counts a refresh, refreshes the
 * list, applies the new data and schedules it to be sent later. onItemMoved, fired by a long
 * press, looks up the route for the adapter key at that position, shows its item menu and resets
 * listHelper. onItemRemoved, fired by a tap, is handled as an item click.
 */
package com.tencent.qqbus.abus.favor;

import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.qqbus.abus.common.stats.HomeStats;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

import java.util.LinkedList;

class FavorListCallback implements CollectionChangeCallback {

    final CollectionFragment fragment;
    
    FavorListCallback(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChanged(LinkedList data) {
        StatsReporter.reportCount(HomeStats.homeGroupRefreshCount);
        
        fragment.refreshList();
        fragment.applyFavorList(data);
        fragment.sendFavorListDelayed(data);
    }
    
    @Override
    public void onItemMoved(int position) {
        String key = (String) fragment.adapter.getItem(position);
        BusRouteInfo route = RouteCacheManager.getInstance().getLine(key);
        
        fragment.showItemMenu(route, position);
        fragment.listHelper.reset();
    }
    
    @Override
    public void onItemRemoved(int position) {
        fragment.handleItemClick(position);
    }
}
