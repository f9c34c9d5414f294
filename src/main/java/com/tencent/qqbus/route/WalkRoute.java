package com.tencent.qqbus.route;

import com.tencent.common.proto.bus.message.WalkRouteSegment;

/**
 * Concrete type created by the parser for walks before and after bus legs.
 */
public class WalkRoute extends WalkRouteSegment {

	public WalkRoute() {
		super();
	}

}
