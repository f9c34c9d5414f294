/*
 * Forwards app foreground and background changes from LifecycleHandler to MainApplication, which
 * decides what to report.
 */
package com.tencent.qqbus.main;

class AppLifecycleListener implements ForegroundListener {

	final MainApplication application;
	
	AppLifecycleListener(MainApplication application) {
		this.application = application;
	}
	
	@Override
	public void onForeground() {
		application.enterForeground();
	}

	@Override
	public void onBackground() {
		application.enterBackground();
	}
	
}
