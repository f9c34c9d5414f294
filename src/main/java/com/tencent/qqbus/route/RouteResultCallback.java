/*
 * Route callback for MainActivity that logs when a result arrives and logs again when the RouteSet
 * is null.
 */
package com.tencent.qqbus.route;

import com.tencent.common.proto.message.RouteSet;
import com.tencent.common.util.Logger;

class RouteResultCallback implements RouteCallback {
	final MainActivity activity;

	RouteResultCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success, RouteSet routeSet) {
		Logger.info("susie", "get result");
		if (routeSet == null) {
			Logger.info("susie", "get result null");
		}
	}

}
