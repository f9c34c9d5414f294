/*
 * Handles a tap on a favorite route's item-menu action: it counts the tap, asks the fragment to
 * open stop selection for the route captured at construction, and then closes the item menu.
 */
package com.tencent.qqbus.abus.favor;

import android.view.View;

import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.qqbus.abus.common.stats.HomeMenuStats;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class ActionClickListener implements View.OnClickListener {
    
    final CollectionFragment fragment;
    final BusRouteInfo item;

    ActionClickListener(CollectionFragment fragment, BusRouteInfo item) {
        this.fragment = fragment;
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
        StatsReporter.reportCount(HomeMenuStats.homeMenuModifyFollowStation);
        
        fragment.openSelectStop(item);
        fragment.itemMenu.dismiss();
    }
}
