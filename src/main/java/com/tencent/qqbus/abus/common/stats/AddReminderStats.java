/*
 * Events for the add prompt shown when the common list is empty: the prompt appearing, and a tap
 * on its add button.
 */
package com.tencent.qqbus.abus.common.stats;

public final class AddReminderStats {

    public static final LogEvent addTipEmptyShown  = LogEvent.create("A_1_3_0", "常用Tab-添加提示-常用为空展示");
    public static final LogEvent addTipEmptyAddClick  = LogEvent.create("A_1_3_1", "常用Tab-添加提示-常用为空时点击添加按钮");

}
