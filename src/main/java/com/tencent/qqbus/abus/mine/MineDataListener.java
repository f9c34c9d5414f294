/*
 * Reacts to broadcasts delivered through QQBusReceiver while MinePage is attached. An app-check
 * result refreshes the city and both badges, and a city change refreshes the city name and notice
 * badge. A location fix rewrites the line-count text.
 */
package com.tencent.qqbus.abus.mine;

import android.content.Intent;

import com.tencent.common.location.EventListener;
import com.tencent.common.util.Logger;

class MineDataListener implements EventListener {

	MineDataListener(MinePage page) {
		this.page = page;
	}

	@Override
	public void onEvent(int event, Object obj) {
		// Every event is cast to an Intent; its action selects the branch, and an unmatched action
		// does nothing.
		Intent intent = (Intent) obj;
		if ("ACTION_APP_CHECKER_OK".equals(intent.getAction())) {
			page.refreshAll();
		} else if ("ACTION_SELECT_CITY_CHANGE".equals(intent.getAction())) {
			Logger.info("MinePage", "ACTION_SELECT_CITY_CHANGE");
			page.updateCityName();
			page.updateNoticeBadge();
		} else if ("ACTION_GPS_LOCATE_OK".equals(intent.getAction())) {
			page.userInfoView.setText((new StringBuilder()).append("线路:").append(
					page.getLineCount()).append("条").toString());
		}
	}

	final MinePage page;
}
