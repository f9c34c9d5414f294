/*
 * Loads search history at start, saves it on release, and reports foreground, background and exit
 * events. From SDK 14, app foreground and background changes arrive through LifecycleHandler and
 * AppLifecycleListener.
 */
package com.tencent.qqbus.main;

import android.os.Build;

import com.tencent.qqbus.abus.QQBusApplication;
import com.tencent.qqbus.abus.discover.DiscoverSearchControl;
import com.tencent.qqbus.abus.module.report.ReportActions;

public class MainApplication extends QQBusApplication {

	/**
	 * Stays true until the first background, so the launch itself is never reported as a restore.
	 */
	private boolean neverBackgrounded = true;

	private LifecycleHandler lifecycleCallbacks;

	/**
	 * Set by exitApp before finishing, so the background callback during exit sends no background
	 * report.
	 */
	public static boolean isExiting = false;

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Search history is loaded when the app is created and saved in release().
		DiscoverSearchControl.loadHistory();
		// Activity lifecycle callbacks exist only from API level 14. Below it, no foreground or
		// background reports are sent.
		if (Build.VERSION.SDK_INT >= 14) {
			registerLifecycleCallbacks();
		}
	}

	private void registerLifecycleCallbacks() {
		lifecycleCallbacks = new LifecycleHandler();
		lifecycleCallbacks.setListener(new AppLifecycleListener(this));
		registerActivityLifecycleCallbacks(lifecycleCallbacks);
	}

	@Override
	public void release() {
		DiscoverSearchControl.saveHistory();
		super.release();
	}

	/** 上报退出应用到后台 **/
	public static void exitProcess() {
		// Exit is reported and state released before killProcess, since nothing runs after it.
		ReportActions.reportExit();
		getInstance().release();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	protected void enterForeground() {
		if (!neverBackgrounded) {
			ReportActions.reportRestoreFromBackground();
		}
	}

	protected void enterBackground() {
		neverBackgrounded = false;
		if (!isExiting) {
			ReportActions.reportEnterBackground();
		}
	}

}
