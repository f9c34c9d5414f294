/*
 * Error events for loading route details from the local database or from the network, keyed by
 * descriptive A_ERR_ names rather than numbered ids.
 */
package com.tencent.qqbus.abus.common.stats;

public final class LineDetailErrorStats {

    public static final LogEvent detailDbLoadFail               = LogEvent.create("A_ERR_LoadDetailFromDatabaseFail", "从本地db中读取线路详情失败");
    public static final LogEvent detailNetSearchFail            = LogEvent.create("A_ERR_SearchLineFromNetFail", "从网络搜索线路详情失败");

}
