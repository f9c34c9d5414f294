/*
 * Application subclass that calls CommonManager.init with itself when the application is created,
 * before any activity runs.
 */
package com.tencent.qqbus.route;

import android.app.Application;

import com.tencent.common.CommonManager;

public class RouteApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		CommonManager.init(this);
	}
}
