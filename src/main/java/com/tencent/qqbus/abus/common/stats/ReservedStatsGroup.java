package com.tencent.qqbus.abus.common.stats;

/**
 * Declares no events. The class is final, so new events are added here rather than in a subclass.
 */
public final class ReservedStatsGroup {

}
