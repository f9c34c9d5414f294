/*
 * Maps each drawable name to a fixed int id, with one public static final constant per name. The
 * constants are listed in name order, and their values rise in that same order from 0x7f020000 to
 * 0x7f0200ca. Because each one is a compile-time constant, callers copy the number in when they
 * are compiled, so a changed value reaches them only after they are rebuilt. The same property
 * lets these names serve as case labels in a switch.
 */
package com.tencent.qqbus.abus;

/**
 * Declared final so it cannot be subclassed; the constants are reached as DrawableIds.name.
 */
public final class DrawableIds
{

    /**
     * The constructor does nothing; because every member is static, an instance gives access to
     * nothing that the class name does not already give.
     */
    public DrawableIds()
    {
    }

    /**
     * above_shadow comes first by name and takes the base value 0x7f020000, and
     * abus_address_input_editview_bg, the next name, is 0x7f020001.
     */
    public static final int above_shadow = 0x7f020000;
    public static final int abus_address_input_editview_bg = 0x7f020001;
    public static final int abus_checkbox_switch = 0x7f020002;
    public static final int abus_collection_feedback = 0x7f020003;
    public static final int abus_collection_footer_bg = 0x7f020004;
    public static final int abus_collection_guide_bg = 0x7f020005;
    public static final int abus_discover_search_hit_bg = 0x7f020006;
    public static final int abus_favor_addbtn_bg = 0x7f020007;
    public static final int abus_item_bg = 0x7f020008;
    public static final int abus_menu_item_bg = 0x7f020009;
    public static final int abus_mine_about_item_bg = 0x7f02000a;
    public static final int abus_mine_setting_refresh_radio = 0x7f02000b;
    public static final int abus_progress_black = 0x7f02000c;
    public static final int abus_pulltorefresh_progress = 0x7f02000d;
    /**
     * abus_share_qq_friend, abus_share_wechat_friend and abus_share_wechat_moment hold 0x7f02000e,
     * 0x7f02000f and 0x7f020010 in turn, because their names sort next to each other.
     */
    public static final int abus_share_qq_friend = 0x7f02000e;
    public static final int abus_share_wechat_friend = 0x7f02000f;
    public static final int abus_share_wechat_moment = 0x7f020010;
    public static final int abus_station_3buses_bg = 0x7f020011;
    public static final int abus_station_home_listitem_buscount_circle_green = 0x7f020012;
    public static final int abus_stopsign_titlebar_btn_more = 0x7f020013;
    public static final int abus_tab_item_bg = 0x7f020014;
    public static final int abus_tab_new = 0x7f020015;
    public static final int abus_toast_refresh_bg = 0x7f020016;
    public static final int alter_button_background = 0x7f020017;
    /**
     * Each _disabled name sorts right after its base name, so in this pair and the two that
     * follow, the disabled value is the base value plus one: for example 0x7f020018 and
     * 0x7f020019.
     */
    public static final int appico_qq = 0x7f020018;
    public static final int appico_qq_disabled = 0x7f020019;
    public static final int appico_weixinfriend = 0x7f02001a;
    public static final int appico_weixinfriend_disabled = 0x7f02001b;
    public static final int appico_wixin = 0x7f02001c;
    public static final int appico_wixin_disabled = 0x7f02001d;
    public static final int below_shadow = 0x7f02001e;
    public static final int bg_poinumber = 0x7f02001f;
    public static final int btn_crl_map = 0x7f020020;
    public static final int button_cleartext = 0x7f020021;
    public static final int close_white = 0x7f020022;
    public static final int collection_pop_guide = 0x7f020023;
    public static final int crl_busstationpoi_big_map = 0x7f020024;
    public static final int crl_commonpoi_big_map = 0x7f020025;
    public static final int crl_refresh_gray = 0x7f020026;
    public static final int ctl_busrunning_map = 0x7f020027;
    public static final int ctl_more = 0x7f020028;
    public static final int dialog_window_bg = 0x7f020029;
    /**
     * guide_1, guide_2 and guide_3 are 0x7f02002a, 0x7f02002b and 0x7f02002c, one apart and in the
     * order of their numeric suffixes.
     */
    public static final int guide_1 = 0x7f02002a;
    public static final int guide_2 = 0x7f02002b;
    public static final int guide_3 = 0x7f02002c;
    public static final int guide_addcollection = 0x7f02002d;
    public static final int guide_bg = 0x7f02002e;
    public static final int guide_bg2 = 0x7f02002f;
    public static final int guide_hand_longpress = 0x7f020030;
    public static final int guide_wording_addupallert = 0x7f020031;
    public static final int history_small = 0x7f020032;
    public static final int ic_launcher = 0x7f020033;
    public static final int ico_add_white = 0x7f020034;
    public static final int ico_allert_full_titlebar = 0x7f020035;
    public static final int ico_allert_titlebar = 0x7f020036;
    public static final int ico_allertedstation = 0x7f020037;
    public static final int ico_allertmark_geton = 0x7f020038;
    public static final int ico_bus_list = 0x7f020039;
    public static final int ico_bus_suggestion = 0x7f02003a;
    public static final int ico_bus_white_list = 0x7f02003b;
    public static final int ico_buscoming_green = 0x7f02003c;
    public static final int ico_buscomming_gray = 0x7f02003d;
    public static final int ico_busstation_pop_map = 0x7f02003e;
    public static final int ico_check = 0x7f02003f;
    public static final int ico_citylist_p_followed = 0x7f020040;
    public static final int ico_close = 0x7f020041;
    public static final int ico_close_title = 0x7f020042;
    public static final int ico_collectedmark_list = 0x7f020043;
    public static final int ico_comenpop_map = 0x7f020044;
    public static final int ico_comenstation_highlight_map = 0x7f020045;
    public static final int ico_detail_gray = 0x7f020046;
    public static final int ico_dubblederection_list = 0x7f020047;
    public static final int ico_emptyphoto_me = 0x7f020048;
    public static final int ico_endstation_list = 0x7f020049;
    public static final int ico_finished = 0x7f02004a;
    /**
     * The three heartcheckbox names (empty, full, full_red) hold 0x7f02004b to 0x7f02004d in name
     * order.
     */
    public static final int ico_heartcheckbox_empty = 0x7f02004b;
    public static final int ico_heartcheckbox_full = 0x7f02004c;
    public static final int ico_heartcheckbox_full_red = 0x7f02004d;
    public static final int ico_info_list = 0x7f02004e;
    public static final int ico_info_normal = 0x7f02004f;
    public static final int ico_loading = 0x7f020050;
    public static final int ico_location_arrow_right = 0x7f020051;
    public static final int ico_location_big_highlight_map = 0x7f020052;
    public static final int ico_location_map = 0x7f020053;
    public static final int ico_map = 0x7f020054;
    public static final int ico_more_titlebar = 0x7f020055;
    public static final int ico_nextstep = 0x7f020056;
    public static final int ico_path_suggestion = 0x7f020057;
    public static final int ico_photo_qq = 0x7f020058;
    public static final int ico_photo_weixin = 0x7f020059;
    public static final int ico_pop_more = 0x7f02005a;
    /**
     * ico_refresh_down (0x7f02005b) and icon_refresh_down (0x7f02008a) are separate constants with
     * separate values. Every ico_ name sorts before every icon_ name because '_' comes before 'n'
     * in character order.
     */
    public static final int ico_refresh_down = 0x7f02005b;
    public static final int ico_refresh_gray = 0x7f02005c;
    public static final int ico_refresh_toast = 0x7f02005d;
    public static final int ico_refresh_white = 0x7f02005e;
    public static final int ico_reporterror_normal = 0x7f02005f;
    public static final int ico_ring_full_titlebar = 0x7f020060;
    public static final int ico_search = 0x7f020061;
    public static final int ico_search_black_input = 0x7f020062;
    public static final int ico_share = 0x7f020063;
    public static final int ico_srarch_inputbar = 0x7f020064;
    public static final int ico_startstation_list = 0x7f020065;
    public static final int ico_subbmit = 0x7f020066;
    public static final int ico_subway_default_list = 0x7f020067;
    public static final int ico_subway_default_result = 0x7f020068;
    public static final int ico_subway_default_suggestion = 0x7f020069;
    public static final int ico_synchronous_disable = 0x7f02006a;
    public static final int ico_synchronous_normal = 0x7f02006b;
    public static final int ico_timetable = 0x7f02006c;
    public static final int ico_warnning_gray = 0x7f02006d;
    public static final int ico_window = 0x7f02006e;
    /**
     * Here the disabled form comes first, the reverse of the appico_ pairs. ico_zoomin_disable_map
     * is 0x7f02006f and ico_zoomin_map is 0x7f020070, because 'd' sorts before 'm'; the zoomout
     * pair follows the same pattern.
     */
    public static final int ico_zoomin_disable_map = 0x7f02006f;
    public static final int ico_zoomin_map = 0x7f020070;
    public static final int ico_zoomout_disable_map = 0x7f020071;
    public static final int ico_zoomout_map = 0x7f020072;
    /**
     * The bare name icon sorts after ico_zoomout_map and before every icon_ name, so it takes
     * 0x7f020073, one above ico_zoomout_map at 0x7f020072.
     */
    public static final int icon = 0x7f020073;
    public static final int icon_add = 0x7f020074;
    public static final int icon_alert_close = 0x7f020075;
    public static final int icon_alert_disable = 0x7f020076;
    public static final int icon_alert_open = 0x7f020077;
    public static final int icon_back = 0x7f020078;
    public static final int icon_brief_bus = 0x7f020079;
    public static final int icon_brief_subway = 0x7f02007a;
    public static final int icon_bus_change = 0x7f02007b;
    public static final int icon_bus_stoprunning = 0x7f02007c;
    public static final int icon_busline_station = 0x7f02007d;
    public static final int icon_change_direction = 0x7f02007e;
    public static final int icon_list = 0x7f02007f;
    public static final int icon_location_loading = 0x7f020080;
    public static final int icon_map_location = 0x7f020081;
    public static final int icon_map_location_grey = 0x7f020082;
    public static final int icon_map_rtbus_highlight = 0x7f020083;
    public static final int icon_map_rtbus_normal = 0x7f020084;
    public static final int icon_next = 0x7f020085;
    public static final int icon_nortinfo = 0x7f020086;
    public static final int icon_poi_input = 0x7f020087;
    public static final int icon_poi_mylocation = 0x7f020088;
    public static final int icon_progress_dark = 0x7f020089;
    public static final int icon_refresh_down = 0x7f02008a;
    public static final int icon_refresh_up = 0x7f02008b;
    public static final int icon_result_line_bus = 0x7f02008c;
    /**
     * The icon_result_line_subway_ variants differ only by suffix and hold 0x7f02008d, 0x7f02008e
     * and 0x7f02008f. No value in this class is computed from a suffix, so a caller must name each
     * variant directly.
     */
    public static final int icon_result_line_subway_cq = 0x7f02008d;
    public static final int icon_result_line_subway_hz = 0x7f02008e;
    public static final int icon_result_line_subway_sz = 0x7f02008f;
    public static final int icon_result_poi = 0x7f020090;
    public static final int icon_result_stop_bus = 0x7f020091;
    /**
     * The three icon_result_stop_subway_ variants follow the same pattern, at 0x7f020092 to
     * 0x7f020094.
     */
    public static final int icon_result_stop_subway_cq = 0x7f020092;
    public static final int icon_result_stop_subway_hz = 0x7f020093;
    public static final int icon_result_stop_subway_sz = 0x7f020094;
    public static final int icon_route_bus = 0x7f020095;
    public static final int icon_route_end = 0x7f020096;
    public static final int icon_route_start = 0x7f020097;
    public static final int icon_route_subway = 0x7f020098;
    public static final int icon_route_transfer = 0x7f020099;
    public static final int icon_stop_running = 0x7f02009a;
    public static final int icon_subway_change = 0x7f02009b;
    public static final int icon_suggestion_atm = 0x7f02009c;
    public static final int icon_suggestion_history = 0x7f02009d;
    public static final int icon_suggestion_line_bus = 0x7f02009e;
    public static final int icon_suggestion_line_direction = 0x7f02009f;
    public static final int icon_suggestion_line_subway = 0x7f0200a0;
    public static final int icon_suggestion_line_subway_hz = 0x7f0200a1;
    public static final int icon_suggestion_line_subway_sz = 0x7f0200a2;
    public static final int icon_suggestion_poi = 0x7f0200a3;
    public static final int icon_suggestion_recharge = 0x7f0200a4;
    public static final int icon_suggestion_stop_bus = 0x7f0200a5;
    public static final int icon_suggestion_stop_subway = 0x7f0200a6;
    public static final int icon_suggestion_stop_subway_hz = 0x7f0200a7;
    public static final int icon_suggestion_stop_subway_sz = 0x7f0200a8;
    public static final int icon_suggestion_wc = 0x7f0200a9;
    /**
     * icon_tab_collection, icon_tab_me, icon_tab_nearby and icon_tab_transfer run from 0x7f0200aa
     * to 0x7f0200ad in name order.
     */
    public static final int icon_tab_collection = 0x7f0200aa;
    public static final int icon_tab_me = 0x7f0200ab;
    public static final int icon_tab_nearby = 0x7f0200ac;
    public static final int icon_tab_transfer = 0x7f0200ad;
    public static final int icon_walk = 0x7f0200ae;
    public static final int icon_walk_nav = 0x7f0200af;
    public static final int list_line = 0x7f0200b0;
    public static final int map_station_bubble = 0x7f0200b1;
    /**
     * The four mark_allert_ constants pair getdown and geton, each in a highlight and a normal
     * form, and take 0x7f0200b2 to 0x7f0200b5 in name order.
     */
    public static final int mark_allert_getdown_auxiliary_info_highlight = 0x7f0200b2;
    public static final int mark_allert_getdown_auxiliary_info_normal = 0x7f0200b3;
    public static final int mark_allert_geton_auxiliary_info_highlight = 0x7f0200b4;
    public static final int mark_allert_geton_auxiliary_info_normal = 0x7f0200b5;
    public static final int marker_bussation = 0x7f0200b6;
    public static final int marker_poi = 0x7f0200b7;
    public static final int notice_icon = 0x7f0200b8;
    public static final int notification_icon = 0x7f0200b9;
    public static final int np_numberpicker_selection_divider = 0x7f0200ba;
    public static final int offline_add = 0x7f0200bb;
    public static final int path_busroute_list = 0x7f0200bc;
    /**
     * The values rise by two at this point, from 0x7f0200bc for path_busroute_list to 0x7f0200be
     * here. Counting steps from the base value therefore stops matching past this line, so always
     * use each constant's own value.
     */
    public static final int poi_map_small = 0x7f0200be;
    public static final int post_citychosen = 0x7f0200bf;
    public static final int route_detail_refresh = 0x7f0200c0;
    public static final int routes_indicator_green_point = 0x7f0200c1;
    public static final int routes_indicator_grey_point = 0x7f0200c2;
    public static final int rt_icon_bus = 0x7f0200c3;
    public static final int share_icon = 0x7f0200c4;
    public static final int splash_logo = 0x7f0200c5;
    /**
     * switchbtn_closed and switchbtn_open are adjacent, at 0x7f0200c6 and 0x7f0200c7, with closed
     * first by name.
     */
    public static final int switchbtn_closed = 0x7f0200c6;
    public static final int switchbtn_open = 0x7f0200c7;
    public static final int tab_new_small = 0x7f0200c8;
    public static final int title_bg = 0x7f0200c9;
    /**
     * yingyongbao sorts last and holds the highest value in the class, 0x7f0200ca.
     */
    public static final int yingyongbao = 0x7f0200ca;
}
