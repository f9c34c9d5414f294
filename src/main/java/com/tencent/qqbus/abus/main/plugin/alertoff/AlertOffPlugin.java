/*
 * Plugin that reloads AlertOffManager's list and starts AlertOffService on start; on stop it saves
 * that list and then stops the same service. Both service calls use the context stored by start.
 */
package com.tencent.qqbus.abus.main.plugin.alertoff;

import android.content.Context;
import android.content.Intent;

import com.tencent.common.util.Logger;
import com.tencent.qqbus.abus.main.plugin.Plugin;
import com.tencent.qqbus.abus.module.busalert.off.AlertOffManager;
import com.tencent.qqbus.abus.module.busalert.off.AlertOffService;

/**
 * <pre>
 * 启动和停止 AlertOffService
 * </pre>
 */

public class AlertOffPlugin implements Plugin {
	private Context context;

	@Override
	public boolean start(Context context) {
		// Stored for both service methods, so start must run before stop or either helper is used;
		// otherwise context is null.
		this.context = context;
		AlertOffManager.getInstance().reload();
		startAlertOffService();
		return true;
	}

	@Override
	public boolean stop() {
		AlertOffManager.getInstance().saveOffList();
		stopAlertOffService();
		return true;
	}

	/**
	 * Start alert off service.
	 */
	public void startAlertOffService() {
		Logger.info("dev_two", "start alert off service");
		// Both helpers build an explicit intent naming AlertOffService, so start and stop address
		// the same service.
		Intent intent = new Intent(context, AlertOffService.class);
		context.startService(intent);

	}

	/**
	 * Stop alert off service.
	 */
	public void stopAlertOffService() {
		Logger.info("dev_two", "stop alert off service");
		Intent intent = new Intent(context, AlertOffService.class);
		context.stopService(intent);

	}
}
