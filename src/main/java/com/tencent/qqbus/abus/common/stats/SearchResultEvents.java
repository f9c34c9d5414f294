/*
 * Statistic events for search results: the results map page, its search box and clear key, and the
 * results list.
 */
package com.tencent.qqbus.abus.common.stats;

/**
 * 搜索结果页对应的统计项
 */
public final class SearchResultEvents {
	/**
	 * Counts choosing a different marker on the results map.
	 */
	public static final LogEvent pickOtherMarker = LogEvent.create("A_4_3_0", "搜索结果地图页-选择其他marker");
	/** 进入搜索结果地图页*/
	public static final LogEvent searchMapEntry = LogEvent.create("A_4_4_0", "搜索结果地图-总进入次数");
	/** 激活搜索框*/
	public static final LogEvent resultActivated = LogEvent.create("A_4_4_1", "搜索结果页--激活搜索框的次数");
	/** 点击搜索框右侧的清除键*/
	public static final LogEvent searchBoxX = LogEvent.create("A_4_4_2", "点击搜索框右侧X");
	/**
	 * Counts taps on the list button at the top left of the results page.
	 */
	public static final LogEvent topLeftList = LogEvent.create("A_4_3_1", "点击搜索结果页左上角列表btn");
	/** 搜索结果列表页item点击*/
	public static final LogEvent resultItemTap = LogEvent.create("A_4_5_0", "搜索结果列表页item点击");
}
