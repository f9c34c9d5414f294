/*
 * Receives broadcast events through QQBusReceiver for MainActivity and maps each action to a UI
 * refresh. A lost connection may open network settings. App check success refreshes the download
 * badge and resumes the city check, GPS success resumes the city check, and both favourite events
 * refresh the collection badge.
 */
package com.tencent.qqbus.main;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.tencent.common.location.EventListener;
import com.tencent.qqbus.abus.main.plugin.net_check.NetworkSettingLauncher;

class ConnectionEventListener implements EventListener {

		final MainActivity activity;
		
		ConnectionEventListener(MainActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onEvent(int eventId, Object params) {
			// params must be an Intent, or the cast throws.
			Intent intent = (Intent) params;
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent
					.getAction())) {
				if (intent.getBooleanExtra(
						ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
					NetworkSettingLauncher.showNetworkSettingsIfNeeded((Application) activity
							.getApplicationContext());
				}
			} else if ("ACTION_APP_CHECKER_OK".equals(intent.getAction())) {
				activity.refreshDownloadBadge();
				activity.resumeCityCheck();
			} else if ("ACTION_GPS_LOCATE_OK".equals(intent.getAction())) {
				activity.resumeCityCheck();
			} else if ("ACTION_FAVOR_LINES_SYNC_OK".equals(intent.getAction())) {
				activity.refreshCollectionBadge();
			} else if ("ACTION_FAVOR_CLEAR_NEW_TAG".equals(intent.getAction())) {
				activity.refreshCollectionBadge();
			}
		}
	}
