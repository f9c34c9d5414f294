/*
 * Handles a tap on a row's refresh control. It marks the row's LineEntry as loading, then, if the
 * adapter has a callback, passes the routes stored under this line id to onDataChanged;
 * FavorListCallback refreshes the list and applies those routes.
 */
package com.tencent.qqbus.abus.favor;

import android.view.View;

import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.proto.message.RefreshState;
import com.tencent.qqbus.abus.module.linecache.LineEntry;

import java.util.LinkedList;

class RefreshClickListener implements View.OnClickListener {

    final CollectionAdapter adapter;
    final LineEntry item;
    final String lineId;
    
    RefreshClickListener(CollectionAdapter adapter, LineEntry item, String lineId) {
        this.adapter = adapter;
        this.item = item;
        this.lineId = lineId;
    }
    
    @Override
    public void onClick(View v) {
        item.setState(RefreshState.REFRESH_STATE_LOADING);
        if (adapter.callback != null) {
            LinkedList<BusRouteInfo> route = adapter.getRoutesByKey(lineId);
            adapter.callback.onDataChanged(route);
        }
    }
}
