/*
 * Draws the left column of a station row: the track segments above and below the stop, the stop
 * icon and three bus counters. setData stores the route and stop position, then refresh recomputes
 * every part from them, so setData must run before refresh. Position is an index into the route's
 * stop list, with 0 as the first stop and size minus one as the last.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.data.state.RouteUtil;
import com.tencent.common.widget.QQSelectLayout;
import com.tencent.qqbus.abus.module.linestation.view.BusView;
import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.ViewIds;

public class StationLeftSubView extends LinearLayout {
    private int position;
    private BusRouteInfo busLine;

    public StationLeftSubView(Context context) {
        super(context);
        initView(context);
    }

    public StationLeftSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context) {
        LayoutInflater.from(context)
                 .inflate(LayoutIds.abus_station_listitem_left, this);
    }

    public void setData(BusRouteInfo line, int position, Integer fi, Integer li) {
        this.busLine = line;
        this.position = position;

        refresh();
    }

    private void updateStopIcon() {
        QQSelectLayout selectLayout = (QQSelectLayout) this.findViewById(ViewIds.station_icon);
        // Position 0 is tested first, so a one-stop route shows child 0; with 5 stops, position 4
        // selects child 2 and position 2 selects child 1.
        if (position == 0) {
            selectLayout.selectChild(0);
        } else if (position == busLine.getStops().size() - 1) {
            selectLayout.selectChild(2);
        } else {
            selectLayout.selectChild(1);
        }
    }

    private void refresh() {
        updateLines();
        updateStopIcon();
        updateBusViews();
    }

    private void updateBusViews() {
        updateArrivingBuses();
        updateArrivedBus();
    }

    private void updateArrivingBuses() {
        // The up view gets the pending count for the next position and the down view the count for
        // this position.
        int pendingDown = RouteUtil.countPendingStops(busLine, position + 1);
        int pendingUp = RouteUtil.countPendingStops(busLine, position);
        BusView busTable1 = (BusView) this.findViewById(ViewIds.bus_arriving_up);
        BusView busTable2 = (BusView) this.findViewById(ViewIds.bus_arriving_down);
        busTable1.setBusCount(pendingDown);
        busTable2.setBusCount(pendingUp);
    }

    private void updateArrivedBus() {
        BusView busTable3 = (BusView) this.findViewById(ViewIds.bus_arrived);
        busTable3.setBusCount(RouteUtil.countArrivedStops(busLine, position));
    }

    private void updateLines() {
        View line1 = this.findViewById(ViewIds.upperline);
        View line2 = this.findViewById(ViewIds.lowerline);
        // The upper segment hides at the first stop and the lower one at the last, so both hide on
        // a one-stop route; INVISIBLE keeps the row's layout space.
        if (position == 0) {
            line1.setVisibility(View.INVISIBLE);
        } else {
            line1.setVisibility(View.VISIBLE);
        }
        if (position == busLine.getStops().size() - 1) {
            line2.setVisibility(View.INVISIBLE);
        } else {
            line2.setVisibility(View.VISIBLE);
        }
    }
}
