/*
 * Builds each row of the alert-off list from a line id. It looks the line up in RouteCacheManager
 * and fills in the line name, the direction and the label of the alert stop. Rows are reused
 * through convertView. When the line is not cached, the texts are left unchanged.
 */
package com.tencent.qqbus.abus.module.busalert.off;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.adapter.ViewProvider;
import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.qqbus.R;

class AlertOffItemViewProvider implements ViewProvider {
    final AlertOffConfigActivity activity;

    AlertOffItemViewProvider(AlertOffConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createView(int pos, View convertView, ViewGroup parent, Object obj) {
        View view = convertView;
        if (view == null) {
            view  = LayoutInflater.from(activity).inflate(R.layout.alert_off_list_item, null);
        }

        TextView lineNameView = (TextView) view.findViewById(R.id.busline_name);
        TextView directionView = (TextView) view.findViewById(R.id.busline_direction);
        TextView stationView = (TextView) view.findViewById(R.id.alert_off_station);

        String lineId = (String) obj;
        BusRouteInfo line = RouteCacheManager.getInstance().getLine(lineId);

        if (line != null) {
            lineNameView.setText(line.getLineName());
            // The direction text is formatted from a string resource with the line's destination
            // as its argument.
            directionView.setText(activity.getString(R.string.alert_off_direction, line.getDestination()));

            Resources res = activity.getResources();
            // The default label is the alert_off_station string. It is replaced only when the
            // alert is on and an alight index is set; for example, index 5 reads the label from
            // stop 5 of the line.
            String btnTitle = res.getString(R.string.alert_off_station);

            if (line.isAlertOn() && line.getOffStopIndex() != -1) {
                BusRouteMessage station = line.getStops().get(line.getOffStopIndex());
                if (station != null) {
                    btnTitle = station.getCity();
                }
            }

            stationView.setText(btnTitle);
        }

        return view;
    }
}
