/*
 * Statistic events for the stop pages of the Nearby tab. They cover manual refresh, the stop's
 * line list (switching direction, opening route detail, correction) and the stop detail page (go
 * there, adding or removing a favourite line, back and exit).
 */
package com.tencent.qqbus.abus.common.stats;

/**
 * 附近Tab--站点页对应的统计项
 */
public final class NearbyStopEvents {
    /** 点击右上角手动刷新btn*/
	public static final LogEvent refreshBtn = LogEvent.create("A_2_1_0", "附近Tab-点击右上角手动刷新btn的次数");
	/** 点击切换方向btn*/
	public static final LogEvent switchDirection = LogEvent.create("A_2_1_1", "附近Tab-站点线路列表-切换线路方向");
	/** 点击查看线路详情的按钮*/
	public static final LogEvent viewRouteDetail = LogEvent.create("A_2_1_2", "附近Tab-站点线路列表-查看线路详情");
	/** 点击纠错按钮*/
	public static final LogEvent correctListBtn = LogEvent.create("A_2_3_0", "附近Tab-站点线路列表-纠错按钮点击");
	/** 点击去那里btn*/
	public static final LogEvent goThereBtn = LogEvent.create("A_2_1_3", "附近Tab-站点详情页--去那里btn点击量");
	/** 点击添加常用线路*/
	public static final LogEvent addFavorite = LogEvent.create("A_2_1_4", "附近Tab-站点详情页--点击心形btn添加常用线路");
	/** 触发删除常用线路弹窗*/
	public static final LogEvent removeFavorite = LogEvent.create("A_2_1_5", "附近Tab-站点详情页--点击心形btn触发删除常用线路弹窗");
	/** 确定删除站点详情中的常用线路*/
	public static final LogEvent confirmDelete = LogEvent.create("A_2_1_6", "附近Tab-站点详情页--删除常用线路弹窗点击确定");
	/**
	 * Counts taps on the back button of the stop detail page, separately from exitDetail below,
	 * which counts every exit from that page.
	 */
	public static final LogEvent backBtn = LogEvent.create("A_2_1_8", "附近Tab-站点详情页--返回按钮点击");
	/** 退出站点详情页*/
	public static final LogEvent exitDetail = LogEvent.create("A_2_1_7", "附近Tab--退出站点详情页总次数");
}
