/*
 * Appearance and add-tap events for the third empty-list prompt, paired under A_1_6_ as prompts 1
 * and 2 are under A_1_4_ and A_1_5_.
 */
package com.tencent.qqbus.abus.common.stats;

public final class CommonEmptyReminder3Stats {

    public static final LogEvent emptyReminder3Shown  = LogEvent.create("A_1_6_0", "常用Tab-常用为空时提示3-出现");
    public static final LogEvent emptyReminder3AddClick  = LogEvent.create("A_1_6_1", "常用Tab-常用为空时提示3-点击添加");

}
