/*
 * Handles the header's transfer icon: it reports one of two stats counters depending on whether
 * the overlay is showing, then opens route search to this stop.
 */
package com.tencent.qqbus.abus.module.buslist;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.NearbyStopEvents;
import com.tencent.qqbus.abus.common.stats.SearchEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class RouteClickListener implements android.view.View.OnClickListener
{
    final BusStopDetailView owner;

    RouteClickListener(BusStopDetailView view)
    {
	    this.owner = view;
    }

    @Override
    public void onClick(View v)
    {
	    // The overlay is visible while the panel is collapsed (showList) and gone while it is
	    // expanded (hideList).
	    if (owner.overlayView.getVisibility() == View.VISIBLE) {
		    StatsReporter.reportCount(SearchEvents.stopCardGo);
	    } else {
		    StatsReporter.reportCount(NearbyStopEvents.goThereBtn);
	    }
	    owner.openRouteResult();
    }
}
