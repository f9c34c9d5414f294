/*
 * Holds one int constant per layout name, each initialised with a literal, so Java copies the
 * value into any class that reads it, and a changed value reaches callers only once they are
 * recompiled. The 114 constants are listed in alphabetical order of name, and that order is also
 * ascending value order, from 2130903040 up to 2130903156. Values step up by exactly one from each
 * line to the next except at three points. Because of those breaks, an id cannot be turned into a
 * list position by plain subtraction from the first value.
 */
package com.tencent.bus.resid;

/**
 * Declared final, so no subclass can extend the set; every member shown is a public static final
 * int field.
 */
public final class LayoutIds {
    /**
     * Lowest value in the class. Up to abus_line_detail_next_3_bus, each value equals 2130903040
     * plus the constant's position counting from zero; for example abus_collection_guide sits at
     * position 4 and holds 2130903044.
     */
    public static final int abus_account_view = 2130903040;
    public static final int abus_autoupdate_buslist_item = 2130903041;
    public static final int abus_autoupdate_buslist_item_brief = 2130903042;
    public static final int abus_collection_footerview = 2130903043;
    public static final int abus_collection_guide = 2130903044;
    public static final int abus_collection_pop_guide = 2130903045;
    public static final int abus_collection_station_title = 2130903046;
    public static final int abus_collection_toast = 2130903047;
    public static final int abus_collectionmgr_itemview = 2130903048;
    public static final int abus_collectionmgr_view = 2130903049;
    public static final int abus_error_report_detail = 2130903050;
    public static final int abus_favor_add = 2130903051;
    public static final int abus_favor_add_item = 2130903052;
    public static final int abus_favor_main = 2130903053;
    public static final int abus_headerbar_layout = 2130903054;
    public static final int abus_line_detail_bus_info = 2130903055;
    public static final int abus_line_detail_home = 2130903056;
    public static final int abus_line_detail_map = 2130903057;
    public static final int abus_line_detail_map_station_bubble = 2130903058;
    public static final int abus_line_detail_map_station_focus = 2130903059;
    public static final int abus_line_detail_next_3_bus = 2130903060;
    /**
     * No constant holds 2130903061, so from here the value is one more than base plus position:
     * abus_mine_about sits at position 21, where 2130903040 + 21 gives 2130903061, yet it holds
     * 2130903062.
     */
    public static final int abus_mine_about = 2130903062;
    public static final int abus_mine_citydownload = 2130903063;
    public static final int abus_mine_citydownload_item = 2130903064;
    public static final int abus_mine_feedback = 2130903065;
    public static final int abus_mine_home = 2130903066;
    public static final int abus_mine_notice_detail = 2130903067;
    public static final int abus_mine_notice_home = 2130903068;
    public static final int abus_mine_notice_item = 2130903069;
    public static final int abus_mine_notice_list_item = 2130903070;
    public static final int abus_mine_protocol = 2130903071;
    public static final int abus_mine_selectcity = 2130903072;
    public static final int abus_mine_selectcity_item = 2130903073;
    public static final int abus_mine_setting = 2130903074;
    public static final int abus_nearby_bus_list_home = 2130903075;
    public static final int abus_nearby_bus_list_item_brief = 2130903076;
    public static final int abus_nearby_home = 2130903077;
    public static final int abus_nearby_map_poi_focus = 2130903078;
    public static final int abus_nearby_map_poi_normal = 2130903079;
    /**
     * The three abus_newerpager_ values are consecutive, 2130903080 to 2130903082, so
     * abus_newerpager_0 plus an index of 0, 1 or 2 yields the matching constant. An index of 3
     * would give 2130903083, which is abus_route_brief_segment.
     */
    public static final int abus_newerpager_0 = 2130903080;
    public static final int abus_newerpager_1 = 2130903081;
    public static final int abus_newerpager_2 = 2130903082;
    public static final int abus_route_brief_segment = 2130903083;
    public static final int abus_route_brief_summary_info = 2130903084;
    public static final int abus_route_brief_view = 2130903085;
    public static final int abus_route_detail_home = 2130903086;
    public static final int abus_route_detail_indicator_point = 2130903087;
    public static final int abus_route_detail_map_station_bubble = 2130903088;
    public static final int abus_route_detail_segment_busline = 2130903089;
    public static final int abus_route_detail_segment_start = 2130903090;
    public static final int abus_route_detail_segment_transfer = 2130903091;
    public static final int abus_route_detail_segment_walk = 2130903092;
    public static final int abus_route_detail_slidingdrawer = 2130903093;
    public static final int abus_route_detail_titlebar = 2130903094;
    public static final int abus_route_search_history_item = 2130903095;
    public static final int abus_rt_info_view = 2130903096;
    public static final int abus_searchbar_layout = 2130903097;
    public static final int abus_share_grid_item = 2130903098;
    public static final int abus_share_view = 2130903099;
    /**
     * The value 2130903100 is skipped between abus_share_view at 2130903099 and this constant, the
     * second break in the one-step sequence.
     */
    public static final int abus_station_alert_view = 2130903101;
    public static final int abus_station_error_report = 2130903102;
    public static final int abus_station_home = 2130903103;
    public static final int abus_station_listitem = 2130903104;
    public static final int abus_station_listitem_bus = 2130903105;
    public static final int abus_station_listitem_left = 2130903106;
    public static final int abus_station_listitem_right = 2130903107;
    public static final int abus_station_listitem_station_icon = 2130903108;
    public static final int abus_station_listitem_station_status = 2130903109;
    public static final int abus_station_menu = 2130903110;
    public static final int abus_station_page = 2130903111;
    public static final int abus_station_page_brief = 2130903112;
    public static final int abus_station_time_table_home = 2130903113;
    public static final int abus_station_time_table_listitem = 2130903114;
    public static final int abus_station_titletoolbar = 2130903115;
    public static final int abus_station_toast_not_set_focus_stop = 2130903116;
    public static final int abus_toast = 2130903117;
    public static final int abus_walk_guide_view = 2130903118;
    /**
     * Names without the abus_ prefix start here, and alphabetical order still matches value order:
     * activity_main at 2130903119 follows abus_walk_guide_view at 2130903118.
     */
    public static final int activity_main = 2130903119;
    public static final int alert_off_config = 2130903120;
    public static final int alert_off_list_item = 2130903121;
    public static final int alert_on_dialog = 2130903122;
    public static final int bus_search_item = 2130903123;
    public static final int bus_search_reslist = 2130903124;
    public static final int bus_search_reslist_item = 2130903125;
    public static final int center_menu_view = 2130903126;
    public static final int dialog = 2130903127;
    public static final int dialog_msg = 2130903128;
    public static final int dialog_title = 2130903129;
    public static final int discover_home = 2130903130;
    public static final int discover_route_list = 2130903131;
    public static final int discover_route_list_item = 2130903132;
    public static final int history_footer_view = 2130903133;
    public static final int list_item_view = 2130903134;
    public static final int listitem_textview = 2130903135;
    public static final int load_more_footer = 2130903136;
    public static final int loading = 2130903137;
    public static final int login_view = 2130903138;
    public static final int map_widget_view = 2130903139;
    public static final int poi_input = 2130903140;
    public static final int poi_input_titlebar = 2130903141;
    public static final int poi_search_confirm_view = 2130903142;
    public static final int poi_tab_view = 2130903143;
    public static final int progressbar_indeterminate = 2130903144;
    public static final int pull_to_refresh_header = 2130903145;
    public static final int route_search_input_box = 2130903146;
    public static final int route_search_page = 2130903147;
    public static final int search_result_fragment = 2130903148;
    public static final int select_bus_station_brief = 2130903149;
    public static final int select_bus_station_home = 2130903150;
    public static final int select_bus_station_list_item = 2130903151;
    public static final int select_bus_station_page = 2130903152;
    public static final int select_city_dialog = 2130903153;
    /**
     * Third and last break: 2130903154 lies between select_city_dialog at 2130903153 and
     * user_guide at 2130903155, which leaves wk_map_view at 2130903156 as the highest value in the
     * class.
     */
    public static final int user_guide = 2130903155;
    public static final int wk_map_view = 2130903156;
}
