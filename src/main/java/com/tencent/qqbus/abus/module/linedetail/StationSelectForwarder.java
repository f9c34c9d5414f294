/*
 * Passes a stop chosen in the station list to the map page. For a recommended pick it also calls
 * showStationPage, which hides the station list and shows the map.
 */
package com.tencent.qqbus.abus.module.linedetail;

import com.tencent.qqbus.abus.module.linestation.StationSelectListener;

class StationSelectForwarder implements StationSelectListener {
    /* package */ final BusLineDetailActivity activity;

    /* package */ StationSelectForwarder(BusLineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(String lineId, Integer stationIndex, boolean fromRecommend) {
        activity.mapPage.selectLine(lineId, stationIndex);
        if(fromRecommend) {
            activity.showStationPage();
        }
    }
}
