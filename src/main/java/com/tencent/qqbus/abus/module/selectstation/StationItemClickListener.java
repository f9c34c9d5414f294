/*
 * Handles row taps in the station list. Taps on rows the page marks reachable are ignored; any
 * other tap clears or moves the page's end selection, refreshes the list and calls notifyConfirm.
 */
package com.tencent.qqbus.abus.module.selectstation;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.common.protocol.BusRouteMessage;

class StationItemClickListener implements AdapterView.OnItemClickListener {
	
	final SelectBusStationPage page;
	
	StationItemClickListener(SelectBusStationPage page) {
		this.page = page;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!page.isReachable(position)) {
			// When params is enabled, tapping the row that is already the end clears it: the end
			// index returns to -1 and the name becomes an empty string.
			if (page.params.isEnabled() && position == page.selection.getEndIndex()) {		// 取消已选中的站点
				page.selection.setEndIndex(-1);
				page.selection.setStationName("");
				
				page.adapter.notifyDataSetChanged();
			} else {
				// Otherwise the tapped row becomes the end; for example, tapping row 4 stores that
				// item's name and end index 4.
				BusRouteMessage info = (BusRouteMessage) page.adapter.getItem(position);
				
				page.selection.setStationName(info.getName());
				page.selection.setEndIndex(position);
				
				page.adapter.notifyDataSetChanged();
			}
			
			page.notifyConfirm();
		}
	}
}
