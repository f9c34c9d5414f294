/*
 * Calls CityDownloadActivity.refreshList when run. refreshLater posts it to the UI thread.
 */
package com.tencent.qqbus.abus.mine.citydownload;

class RefreshRunnable implements Runnable {
    final CityDownloadActivity activity;

    RefreshRunnable(CityDownloadActivity activity) {
	this.activity = activity;
    }

    @Override
    public void run() {
	activity.refreshList();
    }
}
