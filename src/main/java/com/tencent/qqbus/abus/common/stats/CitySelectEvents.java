/*
 * Holds the LogEvent for tapping the city selection bar on the Me tab.
 */
package com.tencent.qqbus.abus.common.stats;

public final class CitySelectEvents {
	public static final LogEvent cityBar = LogEvent.create("A_5_1_0", "我Tab-选择城市-选择城市bar");
}
