/*
 * Plugin that starts AlertOnService on start and stops it on stop, keeping the start context for
 * the stop call.
 */
package com.tencent.qqbus.abus.main.plugin.alerton;

import android.content.Context;
import android.content.Intent;

import com.tencent.common.util.Logger;
import com.tencent.qqbus.abus.main.plugin.Plugin;
import com.tencent.qqbus.abus.module.busalert.on.AlertOnService;

/**
 * <pre>
 * 启动和停止 AlertOnService
 * </pre>
 */

public class AlertOnPlugin implements Plugin {
	private Context context;

	@Override
	public boolean start(Context context) {
		// Kept because stopAlertOnService, unlike the static starter, takes no context; calling
		// stop before start leaves it null.
		this.context = context;
		startAlertOnService(context);
		return true;
	}

	@Override
	public boolean stop() {
		stopAlertOnService();
		return true;
	}

	/**
	 * Start alert on service.
	 *
	 * @param context the context
	 */
	public static void startAlertOnService(Context context) {
		// Static, so the service can be started with any context without a plugin instance.
		Logger.info("dev_two", "start alert on service");
		Intent intent = new Intent(context, AlertOnService.class);
		context.startService(intent);
	}

	/**
	 * Stop alert on service.
	 */
	public void stopAlertOnService() {
		Logger.info("dev_two", "stop alert on service");
		Intent intent = new Intent(context, AlertOnService.class);
		context.stopService(intent);
	}
}
