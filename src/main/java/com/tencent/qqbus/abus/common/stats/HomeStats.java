/*
 * Home page events of the common tab: add taps, viewing and counting followed routes, menu delete
 * and its confirmation, pull refresh, group metrics, and turning reminders on or off.
 */
package com.tencent.qqbus.abus.common.stats;

public final class HomeStats {

    /**
     * HomeSortStats (8, 9) and HomeMenuStats (11, 12) also use the A_1_0_ series, so check any new
     * id here against those numbers.
     */
    public static final LogEvent homeAddBtnClick  = LogEvent.create("A_1_0_0", "常用Tab-首页-添加btn点击");
    public static final LogEvent homeViewFollowRoute  = LogEvent.create("A_1_0_3", "常用Tab-首页-查看关注线路");
    public static final LogEvent homeFollowRouteCount  = LogEvent.create("A_1_0_4", "常用Tab-首页-关注线路数");
    public static final LogEvent homeMenuDelete  = LogEvent.create("A_1_0_5", "常用Tab-首页-点击Menu删除");
    public static final LogEvent homePullRefresh  = LogEvent.create("A_1_0_6", "常用Tab-首页-下拉刷新");
    public static final LogEvent homeStartSiteGroupCount  = LogEvent.create("A_1_0_13", "常用Tab-首页-起点站分组数");
    public static final LogEvent homeMaxRoutesPerGroup  = LogEvent.create("A_1_0_14", "常用Tab-首页-分组最多线路数");
    public static final LogEvent homeGroupRefreshCount  = LogEvent.create("A_1_0_15", "常用Tab-首页-分组刷新次数");
    public static final LogEvent homeOpenTip  = LogEvent.create("A_1_0_16", "常用Tab-首页-打开提醒");
    public static final LogEvent homeCloseTip  = LogEvent.create("A_1_0_17", "常用Tab-首页-关闭提醒");
    public static final LogEvent homeDeleteConfirm  = LogEvent.create("A_1_0_18", "常用Tab-首页-删除确认");

}
