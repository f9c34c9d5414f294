/*
 * Maps each layout name to a fixed int identifier, so other classes can refer to a layout by name
 * instead of by number. Every initializer is a literal, so each field is a compile-time constant:
 * the compiler copies the value into any class that reads it, which means changing a number here
 * requires recompiling those readers, and it lets the fields serve as switch case labels. Values
 * run from 2130903040 to 2130903156 and rise with declaration order. The class has no state or
 * methods and only names numbers.
 */
package com.tencent.qqbus.resources;

public final class LayoutIds {
    /**
     * This is the lowest value in the class. Each later entry is strictly larger than the one
     * before it, so no two layout fields share a value.
     */
    public static final int abus_account_view = 2130903040;
    public static final int abus_autoupdate_buslist_item = 2130903041;
    public static final int abus_autoupdate_buslist_item_brief = 2130903042;
    public static final int abus_collection_footerview = 2130903043;
    public static final int abus_collection_guide = 2130903044;
    public static final int abus_collection_pop_guide = 2130903045;
    public static final int abus_collection_station_title = 2130903046;
    /**
     * ViewIds declares a field with the same name but a different value (2131099699 there,
     * 2130903047 here), so the class qualifier decides which identifier a caller gets.
     */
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
     * The values ascend but are not contiguous: abus_line_detail_next_3_bus above is 2130903060
     * and this one is 2130903062. An identifier therefore cannot be found by adding an offset to a
     * neighbouring field.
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
     * The three pager entries are consecutive, 2130903080, 2130903081 and 2130903082, so the entry
     * for index n (0 to 2) equals 2130903080 + n. That holds only within this run.
     */
    public static final int abus_newerpager_0 = 2130903080;
    public static final int abus_newerpager_1 = 2130903081;
    public static final int abus_newerpager_2 = 2130903082;
    public static final int abus_route_detail_indicator_point = 2130903087;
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
    public static final int alert_off_config = 2130903120;
    public static final int alert_off_list_item = 2130903121;
    public static final int alert_on_dialog = 2130903122;
    public static final int center_menu_view = 2130903126;
    public static final int dialog = 2130903127;
    public static final int dialog_msg = 2130903128;
    /**
     * ViewIds has its own dialog_title with the value 2131099933, which is unrelated to 2130903129
     * here.
     */
    public static final int dialog_title = 2130903129;
    public static final int list_item_view = 2130903134;
    public static final int listitem_textview = 2130903135;
    public static final int load_more_footer = 2130903136;
    /**
     * The same name in ViewIds holds 2131099686, so which identifier is meant depends only on the
     * class qualifier.
     */
    public static final int loading = 2130903137;
    public static final int login_view = 2130903138;
    /**
     * Shares its name with ViewIds.map_widget_view (2131100005) but not its value.
     */
    public static final int map_widget_view = 2130903139;
    public static final int progressbar_indeterminate = 2130903144;
    public static final int pull_to_refresh_header = 2130903145;
    public static final int select_bus_station_brief = 2130903149;
    public static final int select_bus_station_home = 2130903150;
    public static final int select_bus_station_list_item = 2130903151;
    public static final int select_bus_station_page = 2130903152;
    public static final int select_city_dialog = 2130903153;
    public static final int user_guide = 2130903155;
    /**
     * This is the highest value in the class, and it is still below RawIds.busalerm (2131034112).
     */
    public static final int wk_map_view = 2130903156;
}
