/*
 * Route-search callback. It hides the loading view, then on success builds a selection from the
 * first route and, if a second route exists, another from it. Each is seeded with the activity's
 * start or end index. It then sets up the page indicator and hands both selections to fillPages.
 * On failure or an empty list it shows a no-results toast instead.
 */
package com.tencent.qqbus.abus.module.selectstation;

import android.view.View;

import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.common.bus.line.RouteCallback;
import com.tencent.qqbus.abus.common.ui.AbusToast;

import java.util.ArrayList;

class StationSearchCallback implements RouteCallback {
	
	final SelectBusStationActivity activity;
	
	StationSearchCallback(SelectBusStationActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public void onResult(int result, ArrayList routes) {
		// The loading view is hidden before the result is checked, so it clears on failure too.
		activity.loadingView.setVisibility(8);
		
		// Both checks are needed: a result of 0 with an empty list still falls through to the
		// toast.
		if (result == 0 && routes.size() > 0) {	// 搜索结果OK，有路线
			StationSelection selection1 = new StationSelection();
			selection1.setStartIndex(activity.params.getStartIndex());
			// End starts equal to start, so isChanged stays false until the user picks another
			// row.
			selection1.setEndIndex(activity.params.getStartIndex());
			
			BusRouteInfo route1 = (BusRouteInfo) routes.get(0);                        // 起点所在路线
			selection1.setStation(route1);
			// 设置显示名称
			if (selection1.getStartIndex() != -1) {
				// This runs only when a start index was passed; for example, start 2 names the
				// selection after the third stop of the first route.
				String name = (route1.getStops().get(selection1.getStartIndex())).getName();
				selection1.setStationName(name);
			}
			
			StationSelection selection2 = null;
			if (routes.size() >= 2) {                      // 有终点路线
				selection2 = new StationSelection();
				selection2.setStation((BusRouteInfo) routes.get(1));
				selection2.setStartIndex(activity.params.getEndIndex());
				selection2.setEndIndex(activity.params.getEndIndex());
				// addPoints gets the full route count, while only the first two routes become
				// selections.
				activity.indicator.addPoints(routes.size());
			} else {
				activity.indicator.setVisibility(View.GONE);
			}
			
			activity.fillPages(selection1, selection2);
			// The first point is selected only after the pages have been filled.
			activity.indicator.selectPoint(0);
		} else {
			AbusToast.showText(activity.getActivityContext(), "未搜索到结果");
		}
	}
}
