/*
 * Handles a tap on the city-download row by recording the stat, clearing the stored map-download
 * paused flag, and opening the download screen.
 */
package com.tencent.qqbus.abus.mine;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.OfflineMapEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.config.RefreshTimeStore;

class DownloadCityClickListener implements android.view.View.OnClickListener {

	DownloadCityClickListener(MinePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		StatsReporter.report(OfflineMapEvents.offlineBar);
		// Cleared before opening, so the next onResume hides the paused marker unless the flag is
		// set again.
		RefreshTimeStore.putBoolean("MAP_DONWLOAD_PAUSED", false);
		page.openCityDownload();
	}

	final MinePage page;
}
