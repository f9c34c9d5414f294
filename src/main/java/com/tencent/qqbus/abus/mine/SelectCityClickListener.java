/*
 * Records the city-bar stat and opens city selection. MinePage starts it with request code 1,
 * which onActivityResult ignores, and the city name is redrawn on resume.
 */
package com.tencent.qqbus.abus.mine;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.CitySelectEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class SelectCityClickListener implements android.view.View.OnClickListener {

	SelectCityClickListener(MinePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		StatsReporter.report(CitySelectEvents.cityBar);
		page.openSelectCity();
	}

	final MinePage page;
}
