/*
 * Location listener that BusStopDetailView adds and removes with its loading; a location change
 * triggers nothing.
 */
package com.tencent.qqbus.abus.module.buslist;

import com.tencent.qqbus.abus.common.location.LocationInfo;
import com.tencent.qqbus.abus.common.location.LocationListener;

class NoOpUpdateListener implements LocationListener {
	final BusStopDetailView detailView;

	NoOpUpdateListener(BusStopDetailView detailView)
	{
		this.detailView = detailView;
	}

	@Override
	public void onLocationChanged(LocationInfo location) {

	}
}
