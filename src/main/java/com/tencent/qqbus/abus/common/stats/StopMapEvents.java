package com.tencent.qqbus.abus.common.stats;

/**
 * 站点地图页对应的统计项
 */
public final class StopMapEvents {
    /** 点击刷新btn*/
	public static final LogEvent refreshBtn = LogEvent.create("A_6_3_0", "线路详情页-站点地图页-刷新btn");
	/** 点击地图页中线路的其他站点*/
	public static final LogEvent tapOtherStop = LogEvent.create("A_6_3_1", "线路详情页-站点地图页-点击地图页中线路的其他站点");
}
