/*
 * After the device finishes booting, starts the alert service and then the app check. Other
 * actions are only logged. Exceptions are swallowed, so a failure in the first start skips the
 * second without crashing.
 */
package com.tencent.qqbus.main;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.common.util.Logger;
import com.tencent.qqbus.abus.main.plugin.AppCheckPlugin;
import com.tencent.qqbus.abus.main.plugin.alerton.AlertOnPlugin;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.info("rroe", "BootReceiver:" + intent.getAction());
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			try {
				AlertOnPlugin.startAlertOnService(context);
				AppCheckPlugin.startAppCheck((Application) context.getApplicationContext());
			} catch (Exception ex) {
			}
		}

	}

}
