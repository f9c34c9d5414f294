package com.tencent.qqbus.abus.common.stats;

/**
 * 提醒对应的统计项
 */
public final class ReminderEvents {
    /** 应弹出*/
	public static final LogEvent alightPopup = LogEvent.create("A_7_0_0", "提醒-下车提醒-应弹出");
	/** 实际弹出*/
	public static final LogEvent alightActual = LogEvent.create("A_7_0_1", "提醒-下车提醒-实际弹出");
	
	/** 应弹出*/
	public static final LogEvent boardPopup = LogEvent.create("A_7_1_0", "提醒-上车提醒-应弹出");
	/** 实际弹出*/
	public static final LogEvent boardActual = LogEvent.create("A_7_1_1", "提醒-上车提醒-实际弹出");
}
