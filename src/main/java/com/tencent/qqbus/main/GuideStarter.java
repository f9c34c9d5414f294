/*
 * Runs when the user guide ends. It starts deferred plugins and then enables the city check.
 */
package com.tencent.qqbus.main;

class GuideStarter implements Runnable {

	final MainActivity activity;

	GuideStarter(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 开启GPS检查等
		this.activity.loadDeferredPlugins();
		// guideShown must be set before resumeCityCheck, because that method does nothing while
		// the flag is false.
		this.activity.guideShown = true;
		this.activity.resumeCityCheck();
	}

}
