/*
 * Save-follow, continue and back events for the add-boarding-station page, whose A_1_1_3 to
 * A_1_1_5 ids sit between the nearby-route page's ids and the alighting page's ids.
 */
package com.tencent.qqbus.abus.common.stats;

public final class AddBoardingStationStats {

    public static final LogEvent addBoardSaveFollow  = LogEvent.create("A_1_1_3", "常用Tab-添加上车站页-保存关注量");
    public static final LogEvent addBoardContinue  = LogEvent.create("A_1_1_4", "常用Tab-添加上车站页-继续");
    public static final LogEvent addBoardBack  = LogEvent.create("A_1_1_5", "常用Tab-添加上车站页-返回");

}
