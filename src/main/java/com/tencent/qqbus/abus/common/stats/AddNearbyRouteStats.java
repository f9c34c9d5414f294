/*
 * Add-nearby-route and back events of the adding page, under the same A_1_1_ id prefix that the
 * two station pages use.
 */
package com.tencent.qqbus.abus.common.stats;

public final class AddNearbyRouteStats {

    public static final LogEvent addNearbyRoute  = LogEvent.create("A_1_1_0", "常用Tab-添加过程页-添加附近线路");
    public static final LogEvent addNearbyBack  = LogEvent.create("A_1_1_2", "常用Tab-添加过程页-返回");

}
