/*
 * Scheme result page events: the preferred scheme type, swapping start and end, and editing either
 * end.
 */
package com.tencent.qqbus.abus.common.stats;

/**
 * The swap and edit ids end in 3, 4 and 5, matching the same actions on the search start page.
 */
public final class TransferSchemeResultStats {

    // 用户首选方案类型
    public static final LogEvent resultUserPreferredType  = LogEvent.create("A_3_1_0", "查询-换乘Tab-方案结果页-用户首选方案类型");
    // 切换起终点
    public static final LogEvent resultSwitchEndpoint  = LogEvent.create("A_3_1_3", "查询-换乘Tab-方案结果页-切换起终点");
    // 编辑起点
    public static final LogEvent resultEditStart  = LogEvent.create("A_3_1_4", "查询-换乘Tab-方案结果页-编辑起点");
    // 编辑终点
    public static final LogEvent resultEditEnd  = LogEvent.create("A_3_1_5", "查询-换乘Tab-方案结果页-编辑终点");

}
