/*
 * Callbacks that LifecycleHandler fires when the app moves between foreground and background.
 */
package com.tencent.qqbus.main;

public interface ForegroundListener {
	/**
	 * 程序从后台到前台
	 */
	public void onForeground();

	/**
	 * 程序从前台退到后台
	 */
	public void onBackground();

}
