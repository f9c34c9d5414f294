/*
 * Item click handler that requests realtime data for the page on any list item tap; position, id
 * and the tapped view are ignored.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.view.View;
import android.widget.AdapterView;

class StationItemClickListener implements AdapterView.OnItemClickListener {
    final BusLineStationPage page;

    StationItemClickListener(BusLineStationPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        page.requestRealtimeData();
    }
}
