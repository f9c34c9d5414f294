package com.tencent.common.data.geo;

import com.tencent.common.proto.message.PageRange;

/**
 * Geometry相关的工具类
 *
 */
public class GeoUtil {
	
	/**
	 * 创建一个新的Point对象
	 * @param latitude
	 * @param longitude
	 * @return
	 */
	public static PageRange createPoint(int latitude, int longitude) {
		// Latitude comes first in the argument order.
		PageRange result = new PageRange();
		result.setStartIndex(latitude);
		result.setEndIndex(longitude);
		return result;
	}
	
	/**
	 * 点坐标是否有效
	 * @param p
	 * @return
	 */
	public static boolean isValidPoint(PageRange p) {
		// A null point, or either coordinate at or below 1000000, is invalid. So (0,0) fails.
		return p != null && p.getLongitude() > 1000000 && p.getLatitude() > 1000000;
	}
}
