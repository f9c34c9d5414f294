/*
 * Runnable whose run only calls updateHeaderState on the held activity, the same as the refresh
 * task.
 */
package com.tencent.qqbus.abus.module.selectstation;

class StationRetryTask implements Runnable {
	
	final SelectBusStationActivity activity;
	
	StationRetryTask(SelectBusStationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.updateHeaderState();
	}
}
