/*
 * Builds or recycles one station-list row. It writes the 1-based sequence number and shows one of
 * three child layouts, picked by whether the page marks the row reachable or it equals firstIndex.
 * It then fills the name from the stop and toggles the check mark for the selected end row. Every
 * branch sets the layout child and the check visibility on each call, because recycled rows keep
 * whatever the last position left on them.
 */
package com.tencent.qqbus.abus.module.selectstation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.adapter.ViewProvider;
import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.common.widget.QQSelectLayout;
import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.ViewIds;

class StationItemViewFactory implements ViewProvider {
	
	final SelectBusStationPage page;
	
	StationItemViewFactory(SelectBusStationPage page) {
		this.page = page;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent, Object data) {
		// The recycled row is reused when given; a new row is inflated, with a null parent, only
		// when convertView is null.
		if (convertView == null) {
			convertView = LayoutInflater.from(page.context).inflate(LayoutIds.select_bus_station_list_item, null);
		}
		
		BusRouteMessage stop = (BusRouteMessage) data;
		
		((TextView) convertView.findViewById(ViewIds.station_id)).setText("" + (position + 1));	// 序号
		QQSelectLayout layout = (QQSelectLayout) convertView.findViewById(ViewIds.select);	// 选择布局	
		View checkView = convertView.findViewById(ViewIds.check);								// 复选标记
		
		TextView stationNameView;
		// The order of tests matters: reachability wins over firstIndex, so a row that is both
		// shows child 0.
		if (page.isReachable(position)) {	// 对方可达点
			layout.selectChild(0);		// 选择可达点
			stationNameView = (TextView) convertView.findViewById(ViewIds.station_name0);
		} else if (page.firstIndex == position) {	// 我可达点
			layout.selectChild(2);		// 选择我可达点
			((TextView) convertView.findViewById(ViewIds.distance)).setText("距离我" + page.secondIndex + "米");	// 距离我多少米
			stationNameView = (TextView) convertView.findViewById(ViewIds.station_name2);
		} else {
			layout.selectChild(1);		// 选择普通点
			stationNameView = (TextView) convertView.findViewById(ViewIds.station_name1);
		}
		// The name comes from getCity on the stop and goes into whichever name view belongs to the
		// chosen child.
		stationNameView.setText(stop.getCity());	// 名称
		
		// Row 0 never shows the check mark, even when it is the end selection. For example, end 0
		// at position 0 gives GONE, and end 5 at position 5 gives VISIBLE.
		checkView.setVisibility(page.selection.getEndIndex() == position && position != 0 ? View.VISIBLE : View.GONE);	// 设置复选标记
		
		return convertView;
	}
}
