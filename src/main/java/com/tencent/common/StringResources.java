/*
 * Groups int constants by feature, under the headings in the comments below. Each of the 35
 * constants has a distinct value. Declaration order does not follow numeric order: for example,
 * pull_from_start_release_to_refresh is 2131165214 while pull_from_start_refreshing, declared
 * after it, is 2131165213. When adding a constant, check it against every existing value rather
 * than assuming the next number is free.
 */
package com.tencent.common;

/**
 * 配置了地图相关字符串资源
 */
public final class StringResources {
    public static final int app_name = 2131165184;
    /**
     * The distance and time words are split into a "less than" form and a plain unit form, one
     * constant each.
     */
    public static final int less_meter = 2131165198;
    public static final int meter = 2131165192;
    public static final int kilometer = 2131165193;
    public static final int less_minute = 2131165197;
    public static final int minutes = 2131165195;
    public static final int hours = 2131165196;
    // 公交摘要 [公共交通]
    public static final int bus_route_summary = 2131165194;
    // walk route summary
    public static final int route_option_no_highway = 2131165199;
    public static final int route_option_free_fee = 2131165200;
    public static final int route_option_connector = 2131165201;
    public static final int walk_route_single_direction = 2131165202;
    public static final int walk_route_multiple_direction = 2131165203;
    // walk route segment
    public static final int walk_route_segment_bridge = 2131165204;
    public static final int walk_route_segment_underpass = 2131165205;
    public static final int walk_route_segment_straight_first = 2131165206;
    public static final int walk_route_segment_straight = 2131165207;
    public static final int walk_route_segment_action = 2131165208;
    // 未命名道路
    public static final int na_road_name = 2131165211;
    // 上拉加载
    public static final int pull_from_start_to_refresh = 2131165212;
    /**
     * Start and end pull states are not numbered in parallel: release and refreshing swap order
     * between the two groups.
     */
    public static final int pull_from_start_release_to_refresh = 2131165214;
    public static final int pull_from_start_refreshing = 2131165213;
    public static final int pull_from_end_to_refresh = 2131165216;
    public static final int pull_from_end_release_to_refresh = 2131165215;
    public static final int pull_from_end_refreshing = 2131165217;
    public static final int pull_to_refresh_last_update = 2131165218;
    // 磁盘不可用
    public static final int low_storage = 2131165209;
    public static final int low_storage_detail = 2131165210;
    // standard dialog
    public static final int delete = 2131165187;
    public static final int rename = 2131165186;
    public static final int login_err_fail = 2131165185;
    // more action
    public static final int browser_not_found = 2131165188;
    public static final int setting_not_found = 2131165189;
    public static final int sms_not_found = 2131165190;
    public static final int dial_not_found = 2131165191;
}
