/*
 * Handles taps on station rows, set in initListView. Taps on row 0, or on the stop that is already
 * current, are ignored. Otherwise it logs a view event, makes the tapped station current by its
 * name, redraws the rows, and then forwards the click to the page's external itemClickListener if
 * one is set.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.qqbus.abus.common.stats.RouteDetailStats;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class StationItemClickListener2 implements AdapterView.OnItemClickListener {
    final LineStationPage page;

    StationItemClickListener2(LineStationPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if ((position != 0) && (this.page.line.getCurrentIndex() != position)) {
            StatsReporter.isFirstToday(RouteDetailStats.detailViewStationInfo);
            this.page.line.setCurrentStop(this.page.line.getStations().get(position).getName());
            this.page.stationAdapter.notifyDataSetChanged();
            if (null != this.page.itemClickListener)
                this.page.itemClickListener.onItemClick(parent, view, position, id);
        }
    }
}
