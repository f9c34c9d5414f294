/*
 * Statistic events for the alight reminder on the route detail page: tapping the button, adding a
 * reminder and cancelling one, each a LogEvent made from an id and a description.
 */
package com.tencent.qqbus.abus.common.stats;

/**
 * 下车提醒对应的统计项
 */
public final class AlightReminderEvents {
    /** 点击下车提醒btn*/
	public static final LogEvent alightReminderBtn = LogEvent.create("A_6_1_0", "线路详情页-下车提醒-下车提醒btn");
	public static final LogEvent addAlightReminder = LogEvent.create("A_6_1_1", "线路详情页-下车提醒-添加下车提醒");
    /** 点击下车提醒中的取消下车提醒btn*/
	public static final LogEvent cancelAlightReminder = LogEvent.create("A_6_1_2", "线路详情页-下车提醒-取消下车提醒");
}
