/*
 * Receives a POI query's outcome: a success flag and the parsed response.
 */
package com.tencent.qqbus.abus.discover.query;

import com.tencent.common.protocol.Response;

public interface BusLineQueryListener {
	void onBusLineResult(boolean succeeded, Response response);
}
