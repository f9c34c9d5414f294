/*
 * Sort-button tap and sort-group-count events for the home page, which take ids A_1_0_8 and
 * A_1_0_9.
 */
package com.tencent.qqbus.abus.common.stats;

public final class HomeSortStats {

    public static final LogEvent homeSortClick  = LogEvent.create("A_1_0_8", "常用Tab-首页-排序按钮点击");
    public static final LogEvent homeSortGroupCount  = LogEvent.create("A_1_0_9", "常用Tab-首页-排序分组数");

}
