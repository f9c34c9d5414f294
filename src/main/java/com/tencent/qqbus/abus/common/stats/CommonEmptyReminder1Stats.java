/*
 * Appearance and add-tap events for empty-list prompt 1; prompts 2 and 3 repeat this pair under
 * their own id prefixes.
 */
package com.tencent.qqbus.abus.common.stats;

public final class CommonEmptyReminder1Stats {

    public static final LogEvent emptyReminder1Shown  = LogEvent.create("A_1_4_0", "常用Tab-常用为空时提示1-出现");
    public static final LogEvent emptyReminder1AddClick  = LogEvent.create("A_1_4_1", "常用Tab-常用为空时提示1-点击添加");

}
