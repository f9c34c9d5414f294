/*
 * Statistic events for offline maps on the Me tab: tapping the bar, downloading a map and deleting
 * one.
 */
package com.tencent.qqbus.abus.common.stats;

public final class OfflineMapEvents {
	/** 离线地图bar 点击 */
	public static final LogEvent offlineBar = LogEvent.create("A_5_4_0", "我Tab-离线地图-离线地图bar");
	public static final LogEvent downloadOffline = LogEvent.create("A_5_4_1", "我Tab-离线地图-下载离线地图");
	public static final LogEvent deleteOffline = LogEvent.create("A_5_4_2", "我Tab-离线地图-删除离线地图");
}
