/*
 * Builds each timetable row: it reuses the passed-in row view or inflates a new one, then fills
 * the one-based stop number, the stop name and two zero-padded hour:minute times from the stop.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.adapter.ViewProvider;
import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.ViewIds;

class TimeTableItemViewProvider implements ViewProvider {
    final StationTimeTableActivity activity;

    TimeTableItemViewProvider(StationTimeTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createView(int index, View reuse, ViewGroup group, Object item) {
        // Reuse skips inflation; all four labels are set on every call, so no old text remains.
        if (reuse == null) {
            reuse = LayoutInflater.from(activity).inflate(LayoutIds.abus_station_time_table_listitem, null);
        }
        TextView stopId = (TextView) reuse.findViewById(ViewIds.station_id);
        TextView stopName = (TextView) reuse.findViewById(ViewIds.station_name);
        TextView startTime = (TextView) reuse.findViewById(ViewIds.start_time);
        TextView endTime = (TextView) reuse.findViewById(ViewIds.end_time);

        BusRouteMessage stop = (BusRouteMessage) item;
        // Index 0 shows as 1.
        stopId.setText("" + (index + 1));
        stopName.setText(stop.getCity());
        // Format example: priority 7 and route type 5 give 07:05, and values over 99 print all
        // their digits.
        startTime.setText(String.format("%02d:%02d", stop.getPriority(), stop.getRouteType()));
        endTime.setText(String.format("%02d:%02d", stop.getTimeout(), stop.getCount()));
        return reuse;
    }
}
