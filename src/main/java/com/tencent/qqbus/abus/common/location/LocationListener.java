/*
 * Callback through which listeners registered with LocationManager2 receive each new location.
 */
package com.tencent.qqbus.abus.common.location;

public interface LocationListener {
	void onLocationChanged(LocationInfo location);
}
