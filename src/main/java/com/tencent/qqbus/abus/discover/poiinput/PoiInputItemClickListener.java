/*
 * Handles a tap on a historyList row, and does nothing unless the network check passes and the row
 * holds a Detail. A Detail with rank -1 opens the confirm screen when showConfirmView is set.
 * Otherwise the Detail is stamped with the city code and saved to search history. It is then
 * searched by its nick if its rank is -1, or added as a POI for any other rank.
 */
package com.tencent.qqbus.abus.discover.poiinput;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.common.protocol.Detail;
import com.tencent.common.util.base.StringUtils;
import com.tencent.qqbus.abus.common.stats.SearchEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.discover.query.SearchHistoryManager;
import com.tencent.qqbus.abus.main.plugin.net_check.NetworkSettingLauncher;
import com.tencent.qqbus.abus.module.city.CityCodeProvider;

class PoiInputItemClickListener implements AdapterView.OnItemClickListener {
	final PoiInputActivity activity;
	PoiInputItemClickListener(PoiInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (NetworkSettingLauncher.checkNetworkAndToast(activity, true)) {
			Detail d = activity.historyList.getItem(position);
			if (d != null) {
				// The history-used count is sent only while a keyword is typed.
				if (StringUtils.isNotEmpty(activity.keyword)) {
					StatsReporter.reportCount(SearchEvents.historyUsed);
				}
				if (activity.showConfirmView && d.getRank() == -1) {
					activity.startConfirmActivity(d.getNick());
				} else {
					d.setAlias(CityCodeProvider.getCityCode());
					SearchHistoryManager.getInstance().addHistory(d);
					if (d.getRank() == -1) {
						activity.onSearchSubmit(d.getNick(), d.getNick(), false);
					} else {
						activity.addPoi(d);
					}
				}
				activity.reportItemClick(position);
			}

		}
	}
}
