/*
 * Transfer search start page events: clearing and using history, swapping and editing endpoints,
 * tapping search, and the intermediate page with its taps and suggestion taps.
 */
package com.tencent.qqbus.abus.common.stats;

/**
 * The swap and edit-start/end ids (A_3_0_3 to 5) mirror the result page's A_3_1_3 to 5; the
 * intermediate-page and suggestion events are labelled as other pages but share the A_3_0_ prefix.
 */
public final class TransferSearchStartStats {

    // 清除历史记录
    public static final LogEvent searchClearHistory  = LogEvent.create("A_3_0_1", "查询-换乘Tab-搜索起始页-清除历史记录");
    // 使用历史记录
    public static final LogEvent searchUseHistory  = LogEvent.create("A_3_0_2", "查询-换乘Tab-搜索起始页-使用历史记录");
    // 切换起终点
    public static final LogEvent searchSwitchEndpoint  = LogEvent.create("A_3_0_3", "查询-换乘Tab-搜索起始页-切换起终点");
    // 编辑起点
    public static final LogEvent searchEditStart  = LogEvent.create("A_3_0_4", "查询-换乘Tab-搜索起始页-编辑起点");
    // 编辑终点
    public static final LogEvent searchEditEnd  = LogEvent.create("A_3_0_5", "查询-换乘Tab-搜索起始页-编辑终点");
    // 点击搜索
    public static final LogEvent searchClickSearch  = LogEvent.create("A_3_0_8", "查询-换乘Tab-搜索起始页-点击搜索");
    // 中间页
    public static final LogEvent searchIntermediatePage  = LogEvent.create("A_3_0_9", "查询-换乘Tab-中间页");
    // 中间页点击
    public static final LogEvent searchIntermediateClick  = LogEvent.create("A_3_0_10", "查询-换乘Tab-中间页点击");
    // 搜索过程页-点击suggestion
    public static final LogEvent searchSuggestionClick  = LogEvent.create("A_3_0_11", "查询-换乘Tab-搜索过程页-点击suggestion");

}
