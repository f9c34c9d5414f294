/*
 * Plugin that, on start, restarts periodic polling of AppCheckService through PollingUtils at the
 * service's default interval; stop only writes a log entry.
 */
package com.tencent.qqbus.abus.main.plugin;

import android.app.Application;
import android.content.Context;

import com.tencent.common.util.Logger;
import com.tencent.qqbus.abus.common.ui.PollingUtils;
import com.tencent.qqbus.abus.module.appcheck.AppCheckService;

/**
 * 启动app检查服务
 */
public class AppCheckPlugin implements Plugin {

	Application application;

	@Override
	public boolean start(Context context) {
		// The application context is kept so that stop has a context that does not depend on any
		// single activity.
		application = (Application) context.getApplicationContext();
		startAppCheck(application);
		return true;
	}

	@Override
	public boolean stop() {
		// Needs start to have run first, because application is null before that.
		stopAppCheck(application);
		return true;
	}

	/**
	 * Start application check service.
	 *
	 * @param context the context
	 */
	public static void startAppCheck(Application context) {
		// 先终止
		PollingUtils.stopPolling(context, AppCheckService.class, "");

		// 再启动
		PollingUtils.startPolling(context, AppCheckService.DEFAULT_INTERVAL, AppCheckService.class, "");
	}

	/**
	 * Logs the stop request.
	 *
	 * @param context the context
	 */
	public static void stopAppCheck(Application context) {
		Logger.info("dev_one", "stopAppCheck2" + context.toString());
	}

}
