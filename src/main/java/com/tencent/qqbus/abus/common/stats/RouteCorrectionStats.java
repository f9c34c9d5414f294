/*
 * Error-report choices on the route detail page, with ids A_6_5_0 to A_6_5_3: wrong first or last
 * bus time, wrong fare, missing stations and extra stations.
 */
package com.tencent.qqbus.abus.common.stats;

public final class RouteCorrectionStats {

    public static final LogEvent detailLastFirstBusError  = LogEvent.create("A_6_5_0", "线路详情页-纠错-首末班车错误");
    public static final LogEvent detailFareError          = LogEvent.create("A_6_5_1", "线路详情页-纠错-票价错误");
    public static final LogEvent detailFewStations        = LogEvent.create("A_6_5_2", "线路详情页-纠错-少站点");
    public static final LogEvent detailManyStations       = LogEvent.create("A_6_5_3", "线路详情页-纠错-多站点");

}
