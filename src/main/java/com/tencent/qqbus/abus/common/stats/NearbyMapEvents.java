/*
 * Statistic events for the Nearby tab map page: tapping a stop bubble and tapping the correction
 * button.
 */
package com.tencent.qqbus.abus.common.stats;

/**
 * 附近Tab-地图页对应的统计项
 */
public final class NearbyMapEvents {
	/** 站点气泡 点击*/
	public static final LogEvent stopBubble = LogEvent.create("A_2_0_1", "附近Tab-地图页-站点气泡");
	public static final LogEvent correctStopBtn = LogEvent.create("A_2_2_0", "附近Tab-地图页-纠错按钮点击");
}
