/*
 * Gives each drawable name an int id, one public static final field per name, with no methods.
 * Every field holds a different value: taken in declaration order the values climb by one from
 * 2130837504 to 2130837706, and 2130837693 is the only number in that range no field holds. Most
 * fields get their value inline and are compile-time constants; 41 blank finals get theirs in the
 * static block at the end, which runs once when the class is initialized.
 */
package com.tencent.qqbus.resources;

/*
 * Drawable resource ids.
 */
public final class DrawableResources {
        /**
         * above_shadow holds the lowest value, 2130837504; up to path_busroute_list each field,
         * inline or blank, holds this base plus its zero-based position in declaration order, so
         * abus_progress_black at position 12 holds 2130837516. The blank lines between these early
         * fields mean nothing to the compiler.
         */
        public static final int above_shadow = 2130837504;

        public static final int abus_address_input_editview_bg = 2130837505;

        public static final int abus_checkbox_switch = 2130837506;

        public static final int abus_collection_feedback = 2130837507;
        public static final int abus_collection_footer_bg = 2130837508;

        public static final int abus_collection_guide_bg = 2130837509;
        public static final int abus_discover_search_hit_bg = 2130837510;

        public static final int abus_favor_addbtn_bg = 2130837511;
        public static final int abus_item_bg = 2130837512;

        public static final int abus_menu_item_bg = 2130837513;
        public static final int abus_mine_about_item_bg = 2130837514;

        public static final int abus_mine_setting_refresh_radio = 2130837515;
        public static final int abus_progress_black = 2130837516;

        public static final int abus_pulltorefresh_progress = 2130837517;

        /**
         * These three have no initializer, and Java requires a blank static final to be assigned
         * exactly once before class initialization completes; the static block gives them
         * 2130837518, 2130837519 and 2130837520, filling the run between
         * abus_pulltorefresh_progress at 2130837517 and abus_station_3buses_bg at 2130837521.
         * Dropping or doubling an assignment there is a compile error.
         */
        public  static  final   int  abus_share_qq_friend;
        public  static  final   int  abus_share_wechat_friend;
        public  static  final   int  abus_share_wechat_moment;

        /**
         * The extra spaces between modifiers and around the equals sign from here down change
         * nothing in the compiled class; each field is still a public static final int.
         */
        public static  final  int  abus_station_3buses_bg = 2130837521;
        public static  final  int  abus_station_home_listitem_buscount_circle_green = 2130837522;
        public static  final  int  abus_stopsign_titlebar_btn_more = 2130837523;
        public static  final  int  abus_tab_item_bg = 2130837524;
        public static  final  int  abus_tab_new = 2130837525;
        public static  final  int  abus_toast_refresh_bg = 2130837526;
        public static  final  int  alter_button_background = 2130837527;
        public static  final  int  appico_qq = 2130837528;
        /**
         * Each icon and its _disabled partner take neighbouring values, with the partner set in
         * the static block: appico_qq 2130837528 and appico_qq_disabled 2130837529, then
         * appico_weixinfriend 2130837530 and 2130837531, then appico_wixin 2130837532 and
         * 2130837533.
         */
        public static  final  int  appico_qq_disabled;
        public static  final  int  appico_weixinfriend = 2130837530;
        public static  final  int  appico_weixinfriend_disabled;
        public static  final  int  appico_wixin = 2130837532;
        public static  final  int  appico_wixin_disabled;
        public static  final  int  below_shadow = 2130837534;
        public static  final  int  bg_poinumber = 2130837535;
        public static  final  int  btn_crl_map = 2130837536;
        /**
         * button_cleartext is set to 2130837537 in the static block, between btn_crl_map at
         * 2130837536 and close_white at 2130837538; ctl_busrunning_map below works the same way
         * with 2130837543.
         */
        public static  final  int  button_cleartext;
        public static  final  int  close_white = 2130837538;
        public static  final  int  collection_pop_guide = 2130837539;
        public static  final  int  crl_busstationpoi_big_map = 2130837540;
        public static  final  int  crl_commonpoi_big_map = 2130837541;
        public static  final  int  crl_refresh_gray = 2130837542;
        public static  final  int  ctl_busrunning_map;
        public static  final  int  ctl_more = 2130837544;
        public static  final  int  dialog_window_bg = 2130837545;
        public static  final  int  guide_1 = 2130837546;
        public static  final  int  guide_2 = 2130837547;
        public static  final  int  guide_3 = 2130837548;
        public static  final  int  guide_addcollection = 2130837549;
        public static  final  int  guide_bg = 2130837550;
        public static  final  int   guide_bg2= 2130837551;
        public static  final  int   guide_hand_longpress= 2130837552;
        public static  final  int   guide_wording_addupallert= 2130837553;
        public static  final  int   history_small= 2130837554;
        public static  final  int   ic_launcher= 2130837555;
        public static  final  int   ico_add_white= 2130837556;
        /**
         * ico_allert_full_titlebar gets 2130837557 from the static block, one below
         * ico_allert_titlebar; ico_buscomming_gray likewise gets 2130837565, one above
         * ico_buscoming_green.
         */
        public static  final  int   ico_allert_full_titlebar;
        public static  final  int   ico_allert_titlebar= 2130837558;
        public static  final  int   ico_allertedstation= 2130837559;
        public static  final  int   ico_allertmark_geton= 2130837560;
        public static  final  int   ico_bus_list= 2130837561;
        public static  final  int   ico_bus_suggestion= 2130837562;
        public static  final  int   ico_bus_white_list= 2130837563;
        public static  final  int   ico_buscoming_green= 2130837564;
        public static  final  int   ico_buscomming_gray;
        public static  final  int   ico_busstation_pop_map= 2130837566;
        public static  final  int   ico_check= 2130837567;
        public static  final  int   ico_citylist_p_followed= 2130837568;
        public static  final  int   ico_close= 2130837569;
        public static  final  int   ico_close_title= 2130837570;
        public static  final  int   ico_collectedmark_list= 2130837571;
        public static  final  int   ico_comenpop_map= 2130837572;
        public static  final  int   ico_comenstation_highlight_map= 2130837573;
        public static  final  int   ico_detail_gray= 2130837574;
        public static  final  int   ico_dubblederection_list= 2130837575;
        public static  final  int   ico_emptyphoto_me= 2130837576;
        public static  final  int   ico_endstation_list= 2130837577;
        public static  final  int   ico_finished= 2130837578;
        public static  final  int   ico_heartcheckbox_empty= 2130837579;
        public static  final  int   ico_heartcheckbox_full= 2130837580;
        public static  final  int   ico_heartcheckbox_full_red= 2130837581;
        public static  final  int   ico_info_list= 2130837582;
        public static  final  int   ico_info_normal= 2130837583;
        public static  final  int   ico_loading= 2130837584;
        public static  final  int   ico_location_arrow_right= 2130837585;
        /**
         * These two blank finals take 2130837586 and 2130837587 from the static block, continuing
         * from ico_location_arrow_right at 2130837585 before ico_map at 2130837588.
         */
        public static  final  int   ico_location_big_highlight_map;
        public static  final  int   ico_location_map;
        public static  final  int   ico_map= 2130837588;
        public static  final  int   ico_more_titlebar= 2130837589;
        public static  final  int   ico_nextstep= 2130837590;
        public static  final  int   ico_path_suggestion= 2130837591;
        public static  final  int   ico_photo_qq= 2130837592;
        public static  final  int   ico_photo_weixin= 2130837593;
        public static  final  int   ico_pop_more= 2130837594;
        public static  final  int   ico_refresh_down= 2130837595;
        public static  final  int   ico_refresh_gray= 2130837596;
        public static  final  int   ico_refresh_toast= 2130837597;
        public static  final  int   ico_refresh_white= 2130837598;
        public static  final  int   ico_reporterror_normal= 2130837599;
        public static  final  int   ico_ring_full_titlebar= 2130837600;
        public static  final  int   ico_search= 2130837601;
        public static  final  int   ico_search_black_input= 2130837602;
        public static  final  int   ico_share= 2130837603;
        public static  final  int   ico_srarch_inputbar= 2130837604;
        public static  final  int   ico_startstation_list= 2130837605;
        public static  final  int   ico_subbmit= 2130837606;
        public static  final  int   ico_subway_default_list= 2130837607;
        public static  final  int   ico_subway_default_result= 2130837608;
        public static  final  int   ico_subway_default_suggestion= 2130837609;
        public static  final  int   ico_synchronous_disable= 2130837610;
        public static  final  int   ico_synchronous_normal= 2130837611;
        public static  final  int   ico_timetable= 2130837612;
        public static  final  int   ico_warnning_gray= 2130837613;
        /**
         * Five blank finals in a row, ico_window through ico_zoomout_map, get 2130837614 to
         * 2130837618 from the static block in this same order, after ico_warnning_gray at
         * 2130837613 and before icon at 2130837619.
         */
        public static  final  int   ico_window;
        public static  final  int   ico_zoomin_disable_map;
        public static  final  int   ico_zoomin_map;
        public static  final  int   ico_zoomout_disable_map;
        public static  final  int   ico_zoomout_map;
        public static  final  int   icon= 2130837619;
        public static  final  int   icon_add= 2130837620;
        public static  final  int   icon_alert_close= 2130837621;
        public static  final  int   icon_alert_disable= 2130837622;
        public static  final  int   icon_alert_open= 2130837623;
        public static  final  int   icon_back= 2130837624;
        public static  final  int   icon_brief_bus= 2130837625;
        public static  final  int   icon_brief_subway= 2130837626;
        public static  final  int   icon_bus_change= 2130837627;
        public static  final  int   icon_bus_stoprunning= 2130837628;
        /**
         * icon_busline_station gets 2130837629 from the static block; icon_map_location and
         * icon_map_location_grey, a few lines down, get 2130837633 and 2130837634.
         */
        public static  final  int   icon_busline_station;
        public static  final  int   icon_change_direction= 2130837630;
        public static  final  int   icon_list= 2130837631;
        public static  final  int   icon_location_loading= 2130837632;
        public static  final  int   icon_map_location;
        public static  final  int   icon_map_location_grey;
        public static  final  int   icon_map_rtbus_highlight= 2130837635;
        public static  final  int   icon_map_rtbus_normal= 2130837636;
        public static  final  int   icon_next= 2130837637;
        public static  final  int   icon_nortinfo= 2130837638;
        public static  final  int   icon_poi_input= 2130837639;
        public static  final  int   icon_poi_mylocation= 2130837640;
        public static  final  int   icon_progress_dark= 2130837641;
        public static  final  int   icon_refresh_down= 2130837642;
        public static  final  int   icon_refresh_up= 2130837643;
        /**
         * The nine icon_result_ fields are all blank finals and take 2130837644 to 2130837652 from
         * the static block in declaration order, between icon_refresh_up at 2130837643 and
         * icon_route_bus at 2130837653.
         */
        public static  final  int   icon_result_line_bus;
        public static  final  int   icon_result_line_subway_cq;
        public static  final  int   icon_result_line_subway_hz;
        public static  final  int   icon_result_line_subway_sz;
        public static  final  int   icon_result_poi;
        public static  final  int   icon_result_stop_bus;
        public static  final  int   icon_result_stop_subway_cq;
        public static  final  int   icon_result_stop_subway_hz;
        public static  final  int   icon_result_stop_subway_sz;
        /**
         * icon_route_bus through icon_subway_change are inline constants running from 2130837653
         * to 2130837659 without a break.
         */
        public static  final  int   icon_route_bus= 2130837653;
        public static  final  int   icon_route_end= 2130837654;
        public static  final  int   icon_route_start= 2130837655;
        public static  final  int   icon_route_subway= 2130837656;
        public static  final  int   icon_route_transfer= 2130837657;
        public static  final  int   icon_stop_running= 2130837658;
        public static  final  int   icon_subway_change= 2130837659;
        public static  final  int   icon_suggestion_atm= 2130837660;
        /**
         * From icon_suggestion_history to icon_suggestion_stop_subway_sz, values 2130837661 to
         * 2130837672, the forms are mixed: icon_suggestion_line_direction (2130837663) and
         * icon_suggestion_recharge (2130837668) are inline, while the other ten are blank finals
         * from the static block, so only those two may appear in switch case labels or annotation
         * values.
         */
        public static  final  int   icon_suggestion_history;
        public static  final  int   icon_suggestion_line_bus;
        public static  final  int   icon_suggestion_line_direction= 2130837663;
        public static  final  int   icon_suggestion_line_subway;
        public static  final  int   icon_suggestion_line_subway_hz;
        public static  final  int   icon_suggestion_line_subway_sz;
        public static  final  int   icon_suggestion_poi;
        public static  final  int   icon_suggestion_recharge= 2130837668;
        public static  final  int   icon_suggestion_stop_bus;
        public static  final  int   icon_suggestion_stop_subway;
        public static  final  int   icon_suggestion_stop_subway_hz;
        public static  final  int   icon_suggestion_stop_subway_sz;
        public static  final  int   icon_suggestion_wc= 2130837673;
        public static  final  int   icon_tab_collection= 2130837674;
        public static  final  int   icon_tab_me= 2130837675;
        public static  final  int   icon_tab_nearby= 2130837676;
        public static  final  int   icon_tab_transfer= 2130837677;
        public static  final  int   icon_walk= 2130837678;
        public static  final  int   icon_walk_nav= 2130837679;
        /**
         * list_line through notice_icon are inline constants running from 2130837680 to 2130837688
         * without a break.
         */
        public static  final  int   list_line= 2130837680;
        public static  final  int   map_station_bubble= 2130837681;
        public static  final  int   mark_allert_getdown_auxiliary_info_highlight= 2130837682;
        public static  final  int   mark_allert_getdown_auxiliary_info_normal= 2130837683;
        public static  final  int   mark_allert_geton_auxiliary_info_highlight= 2130837684;
        public static  final  int   mark_allert_geton_auxiliary_info_normal= 2130837685;
        public static  final  int   marker_bussation= 2130837686;
        public static  final  int   marker_poi= 2130837687;
        public static  final  int   notice_icon= 2130837688;
        /**
         * notification_icon is set to 2130837689 in the static block, right after notice_icon at
         * 2130837688.
         */
        public static  final  int   notification_icon;
        public static  final  int   np_numberpicker_selection_divider= 2130837690;
        public static  final  int   offline_add= 2130837691;
        public static  final  int   path_busroute_list= 2130837692;
        /**
         * No field holds 2130837693, so the position rule shifts here: path_busroute_list at
         * position 188 holds 2130837692, and poi_map_small at position 189 holds 2130837694. From
         * here to the end each value is the base plus position plus one.
         */
        public static  final  int   poi_map_small= 2130837694;
        public static  final  int   post_citychosen= 2130837695;
        public static  final  int   route_detail_refresh= 2130837696;
        public static  final  int   routes_indicator_green_point= 2130837697;
        public static  final  int   routes_indicator_grey_point= 2130837698;
        public static  final  int   rt_icon_bus= 2130837699;
        /**
         * share_icon is the last blank final, set to 2130837700 in the static block, between
         * rt_icon_bus at 2130837699 and splash_logo at 2130837701.
         */
        public static  final  int   share_icon;
        public static  final  int   splash_logo= 2130837701;
        public static  final  int   switchbtn_closed= 2130837702;
        public static  final  int   switchbtn_open= 2130837703;
        public static  final  int   tab_new_small= 2130837704;
        public static  final  int   title_bg= 2130837705;
        /**
         * yingyongbao, at position 201, holds the highest value, 2130837504 + 201 + 1 =
         * 2130837706.
         */
        public static  final  int   yingyongbao= 2130837706;

    static {
        // The static block assigns all 41 blank finals once each, in declaration order, and no
        // assignment reads another field, so their order here doesn't affect the result. It runs
        // when the class is initialized, which reading any blank final triggers; reading an inline
        // field from another class doesn't, because the compiler copies those constant values into
        // the reading class, which must be recompiled if a value here changes.
        abus_share_qq_friend = 2130837518;
        abus_share_wechat_friend = 2130837519;
        abus_share_wechat_moment = 2130837520;
        appico_qq_disabled = 2130837529;
        appico_weixinfriend_disabled = 2130837531;
        appico_wixin_disabled = 2130837533;
        button_cleartext = 2130837537;
        ctl_busrunning_map = 2130837543;
        ico_allert_full_titlebar = 2130837557;
        ico_buscomming_gray = 2130837565;
        ico_location_big_highlight_map = 2130837586;
        ico_location_map = 2130837587;
        ico_window = 2130837614;
        ico_zoomin_disable_map = 2130837615;
        ico_zoomin_map = 2130837616;
        ico_zoomout_disable_map = 2130837617;
        ico_zoomout_map = 2130837618;
        icon_busline_station = 2130837629;
        icon_map_location = 2130837633;
        icon_map_location_grey = 2130837634;
        icon_result_line_bus = 2130837644;
        icon_result_line_subway_cq = 2130837645;
        icon_result_line_subway_hz = 2130837646;
        icon_result_line_subway_sz = 2130837647;
        icon_result_poi = 2130837648;
        icon_result_stop_bus = 2130837649;
        icon_result_stop_subway_cq = 2130837650;
        icon_result_stop_subway_hz = 2130837651;
        icon_result_stop_subway_sz = 2130837652;
        icon_suggestion_history = 2130837661;
        icon_suggestion_line_bus = 2130837662;
        icon_suggestion_line_subway = 2130837664;
        icon_suggestion_line_subway_hz = 2130837665;
        icon_suggestion_line_subway_sz = 2130837666;
        icon_suggestion_poi = 2130837667;
        icon_suggestion_stop_bus = 2130837669;
        icon_suggestion_stop_subway = 2130837670;
        icon_suggestion_stop_subway_hz = 2130837671;
        icon_suggestion_stop_subway_sz = 2130837672;
        notification_icon = 2130837689;
        share_icon = 2130837700;
    }
}
