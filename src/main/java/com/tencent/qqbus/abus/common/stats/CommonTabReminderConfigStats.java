/*
 * One event, labelled as entry to the alighting-reminder configuration page.
 */
package com.tencent.qqbus.abus.common.stats;

public final class CommonTabReminderConfigStats {

    public static final LogEvent addReminderConfigPage  = LogEvent.create("A_1_7_0", "常用Tab-进入下车提醒配置页");

}
