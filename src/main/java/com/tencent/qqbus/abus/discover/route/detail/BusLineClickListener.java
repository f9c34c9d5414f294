/*
 * Opens the bus line detail screen for the bus segment whose index is stored in the clicked view's
 * tag, after counting the view-route stat.
 */
package com.tencent.qqbus.abus.discover.route.detail;

import android.content.Intent;
import android.view.View;

import com.tencent.common.proto.message.Route;
import com.tencent.common.proto.message.SearchResponse;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.stats.TransferSchemeDetailStats;
import com.tencent.qqbus.abus.module.linedetail.BusLineDetailActivity;

class BusLineClickListener implements View.OnClickListener {

    final BusRouteDetailPage page;
    final Route route;

    BusLineClickListener(BusRouteDetailPage page, Route route) {
        this.page = page;
        this.route = route;
    }

    @Override
    public void onClick(View view) {
        StatsReporter.reportCount(TransferSchemeDetailStats.schemeDetailViewRoute);
        // The tag must hold the index of a bus segment in this route, because the segment is cast
        // to SearchResponse. Its summary name, description and notes become the line id and the
        // from and to stop ids.
        Integer position = (Integer) view.getTag();
        SearchResponse line = (SearchResponse) this.route.getSegments().get(position);

        Intent intent = new Intent();
        intent.setClass(this.page, BusLineDetailActivity.class);
        intent.putExtra("BUS_LINE_ID", line.getSummary().getName());
        intent.putExtra("EXTRA_PARAM_STOP_FROM_ID", line.getSummary().getDescription());
        intent.putExtra("EXTRA_PARAM_STOP_TO_ID", line.getSummary().getNotes());
        intent.putExtra("EXTRA_IS_SET_STATION_GREY", true);
        this.page.startActivity(intent);
    }
}
