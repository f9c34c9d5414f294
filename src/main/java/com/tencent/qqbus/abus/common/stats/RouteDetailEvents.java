package com.tencent.qqbus.abus.common.stats;

/**
 * 更多菜单对应的统计项
 */
public final class RouteDetailEvents {
    /** 点击更多btn*/
	public static final LogEvent moreBtn = LogEvent.create("A_6_2_0", "线路详情页-更多菜单-更多btn");
	/** 点击查看首末班车*/
	public static final LogEvent lastBusBtn = LogEvent.create("A_6_2_2", "线路详情页-更多菜单-查看首末班车");
	/** 点击查看地图显示线路*/
	public static final LogEvent mapBtn = LogEvent.create("A_6_2_3", "线路详情页-更多菜单-查看地图显示线路");
	/** 点击分享btn*/
	public static final LogEvent shareBtn = LogEvent.create("A_6_2_4", "线路详情页-更多菜单-分享btn");
	/** 纠错 */
	public static final LogEvent correctBtn = LogEvent.create("A_6_2_6", "线路详情页-更多菜单-纠错");
}
