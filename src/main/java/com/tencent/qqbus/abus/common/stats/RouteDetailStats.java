/*
 * Route detail page events: station arrival info, station map, refresh, direction switch and total
 * opens under A_6_0_, plus follow and unfollow under A_6_2_.
 */
package com.tencent.qqbus.abus.common.stats;

public final class RouteDetailStats {

    public static final LogEvent detailViewStationInfo  = LogEvent.create("A_6_0_0", "线路详情页-查看站点到站信息");
    public static final LogEvent detailViewStationMap   = LogEvent.create("A_6_0_1", "线路详情页-查看站点地图显示");
    public static final LogEvent detailRefreshBtn       = LogEvent.create("A_6_0_2", "线路详情页-刷新btn");
    public static final LogEvent detailSwitchDirection  = LogEvent.create("A_6_0_3", "线路详情页-切换线路方向");
    public static final LogEvent detailOpenedCount      = LogEvent.create("A_6_0_4", "线路详情页-被打开总次数");
    /**
     * The add-follow and cancel-follow events take A_6_2_1 and A_6_2_5, which are not consecutive
     * numbers.
     */
    public static final LogEvent detailFollowAdd        = LogEvent.create("A_6_2_1", "线路详情页-关注btn-添加关注");
    public static final LogEvent detailFollowCancel     = LogEvent.create("A_6_2_5", "线路详情页-关注btn-取消关注");

}
