/*
 * Handles confirming exit during an offline map download. It stores a paused flag, which
 * refreshDownloadBadge later reads to show the badge, and then exits the app.
 */
package com.tencent.qqbus.main;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.qqbus.abus.common.config.RefreshTimeStore;

class DownloadPauseClickListener implements OnClickListener {

		final MainActivity activity;
		
		DownloadPauseClickListener(MainActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v) {
			RefreshTimeStore.putBoolean("MAP_DONWLOAD_PAUSED", true);
			activity.exitApp();
		}
	}
