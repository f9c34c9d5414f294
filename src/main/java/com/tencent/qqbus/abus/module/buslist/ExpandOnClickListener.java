/*
 * Click handler for a sliding bus stop detail panel. A tap acts only while the panel is collapsed:
 * it counts a stop-card tap in the stats and then expands the panel.
 */
package com.tencent.qqbus.abus.module.buslist;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.common.wfwidget.PanelState;
import com.tencent.qqbus.abus.common.stats.SearchEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class ExpandOnClickListener implements OnClickListener {

    final SlidingUpBusStopDetailView view;

    ExpandOnClickListener(SlidingUpBusStopDetailView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if(view.getState() == PanelState.COLLAPSE){
            StatsReporter.reportCount(SearchEvents.stopCardTap);
            view.expandPanel();
        }
    }

}
