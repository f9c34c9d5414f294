/*
 * Opens line detail for a tapped row's active line, falling back to the row's primary line.
 */
package com.tencent.qqbus.abus.module.buslist;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.common.data.state.BusRouteInfo;

class StopItemClickListener implements AdapterView.OnItemClickListener
{
    final BusStopDetailView owner;

    StopItemClickListener(BusStopDetailView view)
    {
        super();
        owner = view;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        BusStopItem busStopItem = (BusStopItem) owner.adapter.getItem(position);
        BusRouteInfo line = busStopItem.getActiveLine();
        // The active line is null when useFirst is false and the row has no paired line.
        line = line == null ? busStopItem.line : line;
        owner.openLineDetail(line);
    }
}
