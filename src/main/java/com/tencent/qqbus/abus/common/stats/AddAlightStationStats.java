/*
 * Save-follow and back events for the add-alighting-station page, created once when the class
 * initialises.
 */
package com.tencent.qqbus.abus.common.stats;

public final class AddAlightStationStats {

    public static final LogEvent addAlightSaveFollow  = LogEvent.create("A_1_1_6", "常用Tab-添加下车站页-保存关注量");
    public static final LogEvent addAlightBack  = LogEvent.create("A_1_1_7", "常用Tab-添加下车站页-返回");

}
