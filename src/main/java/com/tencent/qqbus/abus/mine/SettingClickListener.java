/*
 * Records the settings-bar stat and opens the settings page with request code 3. The settings
 * badge is redrawn on resume, not from the result.
 */
package com.tencent.qqbus.abus.mine;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.SettingsEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class SettingClickListener implements android.view.View.OnClickListener {

	SettingClickListener(MinePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		StatsReporter.report(SettingsEvents.settingsBar);
		page.openSettingPage();
	}

	final MinePage page;
}
