/*
 * A PageListResponse subclass adding nothing; RouteParser.parseWalk creates it for the walks
 * before and after bus legs.
 */
package com.tencent.qqbus.route;

import com.tencent.common.proto.message.PageListResponse;

public class WalkRoute extends PageListResponse {

	public WalkRoute() {
		super();
	}

}
