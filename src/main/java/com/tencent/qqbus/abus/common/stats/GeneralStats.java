/*
 * App-wide events that sit outside any single tab, all under A_0_ ids: tab entries, launch and
 * background transitions, city choice, upgrade prompts and external push taps.
 */
package com.tencent.qqbus.abus.common.stats;

public final class GeneralStats {

    /**
     * Entry events for the follow, nearby, query and me tabs, with ids A_0_0_0 to A_0_0_3.
     */
    public static final LogEvent followTabEntry          = LogEvent.create("A_0_0_0", "关注Tab进入量");
    public static final LogEvent nearbyTabEntry          = LogEvent.create("A_0_0_1", "附近Tab进入量");
    public static final LogEvent queryTabEntry           = LogEvent.create("A_0_0_2", "查询Tab进入量");
    public static final LogEvent mineTabEntry            = LogEvent.create("A_0_0_3", "我Tab进入量");

    /**
     * Process lifecycle counts: launch, user exit, moving to the background and restoring from it.
     */
    public static final LogEvent appLaunchCount          = LogEvent.create("A_0_1_0", "打开程序次数");
    public static final LogEvent userExitCount           = LogEvent.create("A_0_1_1", "用户退出次数");
    public static final LogEvent backstageEntryCount     = LogEvent.create("A_0_1_2", "进入后台次数");
    public static final LogEvent backstageRestoreCount   = LogEvent.create("A_0_1_3", "从后台恢复次数");

    /**
     * The city the user chose, set apart from the city found by location.
     */
    public static final LogEvent userSelectCity          = LogEvent.create("A_0_2_0", "用户选择城市");
    public static final LogEvent userLocateCity          = LogEvent.create("A_0_2_1", "用户定位城市");

    /**
     * Two upgrade dialogs, each with shown, upgrade and cancel events; the upgradeTip fields carry
     * the 下次再说 (maybe later) labels, and the upgradeTipLater fields carry the 不再提醒 (no further
     * reminder) labels.
     */
    public static final LogEvent upgradeTipPopupShown         = LogEvent.create("A_0_4_0", "基础-提示升级-下次再说-弹窗弹出");
    public static final LogEvent upgradeTipUpgradeClick       = LogEvent.create("A_0_4_1", "基础-提示升级-下次再说-点击升级");
    public static final LogEvent upgradeTipDismissClick       = LogEvent.create("A_0_4_2", "基础-提示升级-下次再说-点击取消");
    public static final LogEvent upgradeTipLaterPopupShown    = LogEvent.create("A_0_4_3", "基础-提示升级-不再提醒-弹窗弹出");
    public static final LogEvent upgradeTipLaterUpgradeClick  = LogEvent.create("A_0_4_4", "基础-提示升级-不再提醒-点击升级");
    public static final LogEvent upgradeTipLaterDismissClick  = LogEvent.create("A_0_4_5", "基础-提示升级-不再提醒-点击取消");

    public static final LogEvent pushExternalMessageClick     = LogEvent.create("A_0_5_0", "基础-消息push-端外系统消息点击");

}
