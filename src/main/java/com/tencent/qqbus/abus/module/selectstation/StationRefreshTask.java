/*
 * Runnable that, when run, asks the held activity to update its header state.
 */
package com.tencent.qqbus.abus.module.selectstation;

class StationRefreshTask implements Runnable {
	
	final SelectBusStationActivity activity;
	
	StationRefreshTask(SelectBusStationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.updateHeaderState();
	}
}
