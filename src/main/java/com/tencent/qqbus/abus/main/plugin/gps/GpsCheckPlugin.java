/*
 * Plugin that, on start, asks the user to turn on location when neither GPS nor network location
 * is enabled. The dialog's confirm callback opens system settings, and both callbacks close the
 * dialog.
 */
package com.tencent.qqbus.abus.main.plugin.gps;

import android.content.Context;
import android.location.LocationManager;

import com.tencent.qqbus.abus.common.view.ConfirmDialog;
import com.tencent.qqbus.abus.main.plugin.Plugin;
import com.tencent.qqbus.resources.StringIds;

/**
 * 检查gps可用性
 */
public class GpsCheckPlugin implements Plugin {

	/**
	 * Held here so that GpsSettingsListener can dismiss it.
	 */
	ConfirmDialog gpsDialog;

	@Override
	public boolean start(Context context) {
		if (!isGpsEnabled(context)) {
			showGpsDialog(context);
		}
		return true;
	}

	@Override
	public boolean stop() {
		return true;
	}

	/**
	 * GPS或网络定位是否打开
	 */
	public static final boolean isGpsEnabled(Context context) {
		LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));

		boolean gpsEnabled = false;
		// Each provider query is wrapped on its own, so an exception from one counts only that
		// provider as disabled.
		try {
			gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception localException) {
		}

		boolean networkEnabled = false;
		try {
			networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception localException) {
		}

		if (gpsEnabled || networkEnabled) {
			return true;
		} else {
			return false;
		}
	}

	private void showGpsDialog(Context context) {
		// A new dialog is built unless one is already showing, so repeated starts do not stack
		// prompts.
		if (gpsDialog == null || !gpsDialog.isShowing()) {
			gpsDialog = new ConfirmDialog(context);
			gpsDialog.bindButtons();
			gpsDialog.setTitle(StringIds.abus_set_gps_alert);
			gpsDialog.setMessage(StringIds.abus_set_gps_wording);
			gpsDialog.setNegativeText(StringIds.cancel);
			gpsDialog.setCallback(new GpsSettingsListener(this, context));
			gpsDialog.show();
		}
	}
}
