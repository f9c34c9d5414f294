/*
 * Appearance and add-tap events for the second empty-list prompt, with ids ending _0 for shown and
 * _1 for tap, as in prompts 1 and 3.
 */
package com.tencent.qqbus.abus.common.stats;

public final class CommonEmptyReminder2Stats {

    public static final LogEvent emptyReminder2Shown  = LogEvent.create("A_1_5_0", "常用Tab-常用为空时提示2-出现");
    public static final LogEvent emptyReminder2AddClick  = LogEvent.create("A_1_5_1", "常用Tab-常用为空时提示2-点击添加");

}
