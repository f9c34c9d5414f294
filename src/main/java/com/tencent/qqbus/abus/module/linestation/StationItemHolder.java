/*
 * Builds one station list row: the constructor inflates the item layout and looks up its left and
 * right sub-views, and bind fills both from one route and one stop index.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.ViewIds;

class StationItemHolder {
	private View rootView;
	private StationLeftSubView leftView;
	private StationRightSubView rightView;

	public StationItemHolder(Context context) {
		initViews(context);
	}

	public View getRootView() {
		return this.rootView;
	}
	
	public StationRightSubView getRightSubView() {
		return rightView;
	}

	private void initViews(Context context) {
		rootView = LayoutInflater.from(context)
				.inflate(LayoutIds.abus_station_listitem, null);
		leftView = (StationLeftSubView) rootView.findViewById(ViewIds.sub_left);
		rightView = (StationRightSubView) rootView
				.findViewById(ViewIds.sub_right);
	}

	public void bind(BusRouteInfo line, int index, Integer fi, Integer li,
			Boolean focus) {
		leftView.setData(line, index, fi, li);
		// The right sub-view's current flag is true only when index equals the line's current
		// index, e.g. index 3 with current index 3.
		rightView.setData(line, index, focus, index == line.getCurrentIndex());
	}
}
