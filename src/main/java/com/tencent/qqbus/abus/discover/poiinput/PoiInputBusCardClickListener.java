/*
 * Runs the search typed in the title bar when tapped. It counts the press, and only if the network
 * check passes does it submit the trimmed text as both keyword and tag, with true as the third
 * argument.
 */
package com.tencent.qqbus.abus.discover.poiinput;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.SearchEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.main.plugin.net_check.NetworkSettingLauncher;

class PoiInputBusCardClickListener implements View.OnClickListener {
	final PoiInputActivity activity;
	PoiInputBusCardClickListener(PoiInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		StatsReporter.reportCount(SearchEvents.searchBtnCount);
		if (NetworkSettingLauncher.checkNetworkAndToast(activity, true)) {
			activity.onSearchSubmit(activity.titleBar.getText().trim(), activity.titleBar.getText().trim(), true);
		}
	}
}
