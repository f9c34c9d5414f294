/*
 * Scheme detail page events of the transfer query tab: expanding the text detail, entering the
 * walking preview, viewing a route, refreshing, returning to map mode and exiting.
 */
package com.tencent.qqbus.abus.common.stats;

/**
 * The ids run from A_3_2_0 to A_3_2_5 in field order.
 */
public final class TransferSchemeDetailStats {

    // 展开文字详情
    public static final LogEvent schemeDetailExpandText  = LogEvent.create("A_3_2_0", "查询-换乘Tab-方案详情页-展开文字详情");
    // 进入步行预览
    public static final LogEvent schemeDetailEnterPreview  = LogEvent.create("A_3_2_1", "查询-换乘Tab-方案详情页-进入步行预览");
    // 查看线路详情
    public static final LogEvent schemeDetailViewRoute  = LogEvent.create("A_3_2_2", "查询-换乘Tab-方案详情页-查看线路详情");
    // 点击刷新次数
    public static final LogEvent schemeDetailRefreshCount  = LogEvent.create("A_3_2_3", "查询-换乘Tab-方案详情页-点击刷新次数");
    // 点击返回地图模式
    public static final LogEvent schemeDetailBackToMap  = LogEvent.create("A_3_2_4", "查询-换乘Tab-方案详情页-点击返回地图模式");
    // 点击退出
    public static final LogEvent schemeDetailExit  = LogEvent.create("A_3_2_5", "查询-换乘Tab-方案详情页-点击退出");


}
