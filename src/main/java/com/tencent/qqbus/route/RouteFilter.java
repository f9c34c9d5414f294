/*
 * Merges a RouteSet's lists by bit flags. Bit 1 adds getRoutes() (walking plans in RouteParser)
 * and bit 2 adds getAlternates() (bus plans), in that order. A null RouteSet returns null, and a
 * flag with neither bit returns an empty list. Example: flag 3 yields routes followed by
 * alternates.
 */
package com.tencent.qqbus.route;

import com.tencent.common.proto.message.RouteSet;

import java.util.ArrayList;

/**
 * 路线过滤器，根据不同的标志位，过滤全部路线或者备选路线
 */
public class RouteFilter {

	public static ArrayList filterRoutes(int flag, RouteSet routeSet) {
		ArrayList filterRoutes = null;
		if (routeSet == null) {
			return null;
		}
		filterRoutes = new ArrayList();
		// 路线全部加入
		if (hasFlag(flag, 1)) {
			if (routeSet.getRoutes().size() != 0) {
				filterRoutes.addAll(routeSet.getRoutes());
			}
		}
		// 备选路线加入
		if (hasFlag(flag, 2)) {
			if (routeSet.getAlternates().size() != 0) {
				filterRoutes.addAll(routeSet.getAlternates());
			}
		}

		return filterRoutes;
	}

	private static boolean hasFlag(int routeFlags, int value) {
		// True only when every bit of value is set, e.g. (5 & 1) == 1 but (4 & 1) != 1.
		return (routeFlags & value) == value;
	}
}
