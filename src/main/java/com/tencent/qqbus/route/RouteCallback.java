/*
 * Receives a route request's outcome: a success flag and the parsed RouteSet, which may be null.
 */
package com.tencent.qqbus.route;

import com.tencent.common.proto.message.RouteSet;

public interface RouteCallback {

	public void onResult(boolean success, RouteSet routeSet);
}
