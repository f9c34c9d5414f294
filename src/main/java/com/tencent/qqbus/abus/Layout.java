/*
 * Holds a second set of named int constants built the same way as the Id set: a final class whose
 * public static final int fields are compile-time constants copied into each class that reads
 * them. Every value here lies between 2130903040 and 2130903156, below the smallest Id value of
 * 2131099648. So a Layout constant and an Id constant never share a number, even when their names
 * match.
 */
package com.tencent.qqbus.abus;

public final class Layout {
    /**
     * abus_account_view takes the lowest value, 2130903040, and the following entries count up by
     * one through abus_line_detail_next_3_bus at 2130903060.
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
     * The sequence skips from 2130903060 to 2130903062 here, later from 2130903074 to 2130903080,
     * and from 2130903082 to 2130903087, so no value should be derived from a neighbour by adding
     * an offset.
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
    /**
     * The three newerpager entries hold consecutive values, so 2130903080 plus an index of 0 to 2
     * reaches them; index 3 would give 2130903083, which no field here holds.
     */
    public static final int abus_newerpager_0 = 2130903080;
    public static final int abus_newerpager_1 = 2130903081;
    public static final int abus_newerpager_2 = 2130903082;
    public static final int abus_route_detail_indicator_point = 2130903087;
    /**
     * abus_rt_info_view jumps to 2130903096 after abus_route_detail_indicator_point at 2130903087;
     * from here the values again rise one by one through abus_station_toast_not_set_focus_stop at
     * 2130903116.
     */
    public static final int abus_rt_info_view = 2130903096;
    public static final int abus_searchbar_layout = 2130903097;
    public static final int abus_share_grid_item = 2130903098;
    public static final int abus_share_view = 2130903099;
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
    /**
     * alert_off_config holds 2130903120 here and 2131099916 in Id; code has to name the right
     * class to get the value it expects.
     */
    public static final int alert_off_config = 2130903120;
    public static final int alert_off_list_item = 2130903121;
    public static final int alert_on_dialog = 2130903122;
    public static final int center_menu_view = 2130903126;
    /**
     * dialog, dialog_msg and dialog_title hold 2130903127 to 2130903129, while Id.dialog_title is
     * 2131099933, so the same name resolves to different numbers per class.
     */
    public static final int dialog = 2130903127;
    public static final int dialog_msg = 2130903128;
    public static final int dialog_title = 2130903129;
    public static final int list_item_view = 2130903134;
    public static final int listitem_textview = 2130903135;
    public static final int load_more_footer = 2130903136;
    public static final int loading = 2130903137;
    public static final int login_view = 2130903138;
    /**
     * map_widget_view here is 2130903139, unlike Id.map_widget_view at 2131100005; the two are not
     * interchangeable.
     */
    public static final int map_widget_view = 2130903139;
    public static final int progressbar_indeterminate = 2130903144;
    public static final int pull_to_refresh_header = 2130903145;
    /**
     * The four select_bus_station entries run from 2130903149 to 2130903152, then
     * select_city_dialog at 2130903153 and user_guide at 2130903155.
     */
    public static final int select_bus_station_brief = 2130903149;
    public static final int select_bus_station_home = 2130903150;
    public static final int select_bus_station_list_item = 2130903151;
    public static final int select_bus_station_page = 2130903152;
    public static final int select_city_dialog = 2130903153;
    public static final int user_guide = 2130903155;
    /**
     * wk_map_view holds 2130903156, the largest value in this class.
     */
    public static final int wk_map_view = 2130903156;
}
