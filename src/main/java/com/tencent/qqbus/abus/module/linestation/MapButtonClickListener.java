/*
 * Handles the station row's map button: it passes a stats key to the reporter, then, if a select
 * listener is set, sends it the row's line id and current index with isFocus true.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.RouteDetailStats;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class MapButtonClickListener implements View.OnClickListener {
	final StationRightSubView rightView;

	MapButtonClickListener(StationRightSubView rightView) {
		this.rightView = rightView;
	}

	@Override
	public void onClick(View v) {
		StatsReporter.isFirstToday(RouteDetailStats.detailViewStationMap);
		if (rightView.listener != null) {
			rightView.listener.onSelect(rightView.busLine.getLineId(),
					rightView.busLine.getCurrentIndex(), true);
		}
	}
}
