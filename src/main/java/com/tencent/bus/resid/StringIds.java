/*
 * Holds one int constant per string name, each initialised with a literal that Java inlines into
 * reading classes, so edited values reach callers only when those callers are recompiled. The 311
 * constants are listed in alphabetical order of name, not value order, and their values run from
 * 2131165184 for app_name to 2131165494 for abus_about. Related names often share a stretch of
 * neighbouring values whose order differs from the listing. Every value here is above 2130903156,
 * the highest id in LayoutIds, so the two classes never share a value.
 */
package com.tencent.bus.resid;

/**
 * Because the listing follows names, the first two entries are far apart in value, 2131165353 and
 * 2131165494, and code that needs these ids in value order has to sort them itself.
 */
public final class StringIds {
    public static final int abus_aborad_alert = 2131165353;
    /**
     * Highest value in the class, 2131165494, just above abus_help at 2131165493 and abus_feedback
     * at 2131165492.
     */
    public static final int abus_about = 2131165494;
    /**
     * By value the alert-off entries interleave: abus_alertoff_guide_toast_try 2131165474,
     * abus_alert_off_try 2131165475, abus_alertoff_guide_toast_add 2131165476, abus_alert_off_add
     * 2131165477, then the toast open, close and addmore entries at 2131165478 to 2131165480, and
     * abus_clear_off_stop at 2131165481.
     */
    public static final int abus_alert_off_add = 2131165477;
    public static final int abus_alert_off_try = 2131165475;
    public static final int abus_alertoff_guide_toast_add = 2131165476;
    public static final int abus_alertoff_guide_toast_addmore = 2131165480;
    public static final int abus_alertoff_guide_toast_close = 2131165479;
    public static final int abus_alertoff_guide_toast_open = 2131165478;
    public static final int abus_alertoff_guide_toast_try = 2131165474;
    public static final int abus_bus_query = 2131165349;
    public static final int abus_busline_not_ready = 2131165233;
    public static final int abus_clear_off_stop = 2131165481;
    public static final int abus_collection_btn = 2131165472;
    public static final int abus_collection_guide = 2131165471;
    public static final int abus_collection_guide_popup = 2131165473;
    public static final int abus_feedback = 2131165492;
    public static final int abus_help = 2131165493;
    public static final int abus_line_detail = 2131165234;
    public static final int abus_line_detail_info = 2131165235;
    public static final int abus_line_no_realtime_info = 2131165232;
    public static final int abus_line_no_reverse_info = 2131165236;
    public static final int abus_loading_info = 2131165245;
    public static final int abus_manual_refresh_alert = 2131165352;
    public static final int abus_map_zoomin_max = 2131165373;
    public static final int abus_map_zoomout_min = 2131165374;
    public static final int abus_nearby_has_rtbus_service = 2131165351;
    public static final int abus_nearby_no_rtbus_service = 2131165350;
    public static final int abus_notice_bar = 2131165366;
    /**
     * The five abus_refresh_time entries are consecutive in the listed order, 2131165487 to
     * 2131165491. abus_refresh_time_20 therefore equals abus_refresh_time plus 2, and
     * abus_refresh_time_auto equals it plus 4.
     */
    public static final int abus_refresh_time = 2131165487;
    public static final int abus_refresh_time_10 = 2131165488;
    public static final int abus_refresh_time_20 = 2131165489;
    public static final int abus_refresh_time_30 = 2131165490;
    public static final int abus_refresh_time_auto = 2131165491;
    public static final int abus_route_detail_preview = 2131165347;
    public static final int abus_route_info_close = 2131165354;
    public static final int abus_route_search = 2131165348;
    public static final int abus_route_share_addr = 2131165242;
    public static final int abus_route_share_str = 2131165241;
    public static final int abus_route_share_wait_duration = 2131165243;
    public static final int abus_set_gps_alert = 2131165358;
    public static final int abus_set_gps_wording = 2131165359;
    public static final int abus_set_network_alert = 2131165357;
    public static final int abus_setting = 2131165486;
    public static final int abus_share_desc_wait = 2131165244;
    public static final int abus_share_not_ready = 2131165246;
    public static final int abus_share_str = 2131165240;
    /**
     * abus_state_outofservice is listed second but holds the lower value, 2131165413 against
     * 2131165414.
     */
    public static final int abus_state_notrunning = 2131165414;
    public static final int abus_state_outofservice = 2131165413;
    public static final int abus_test_host = 2131165482;
    public static final int abus_tranfer_route = 2131165355;
    public static final int abus_tranfer_title = 2131165356;
    /**
     * action_settings at 2131165220 and hello_world at 2131165219 are adjacent in value though far
     * apart in the listing.
     */
    public static final int action_settings = 2131165220;
    public static final int add_alert = 2131165262;
    public static final int add_feedback_fail = 2131165368;
    public static final int add_feedback_success = 2131165367;
    public static final int alert_add_success = 2131165393;
    public static final int alert_bus_arrived = 2131165391;
    public static final int alert_bus_arriving = 2131165390;
    public static final int alert_bus_stop_default = 2131165397;
    public static final int alert_bus_to = 2131165392;
    public static final int alert_close_success = 2131165394;
    public static final int alert_distance_param = 2131165399;
    public static final int alert_distance_wording = 2131165384;
    public static final int alert_end_wording = 2131165389;
    public static final int alert_notification_content = 2131165398;
    /**
     * The alert_off entries form two stretches, title 2131165417 and distance 2131165418, then
     * vibrator, alarm, station and direction at 2131165466 to 2131165469. The alert_off_confirm
     * entry at 2131165395 and alert_off_cancel at 2131165396 are separate from both.
     */
    public static final int alert_off_alarm = 2131165467;
    public static final int alert_off_cancel = 2131165396;
    public static final int alert_off_confirm = 2131165395;
    public static final int alert_off_direction = 2131165469;
    public static final int alert_off_distance = 2131165418;
    public static final int alert_off_station = 2131165468;
    public static final int alert_off_title = 2131165417;
    public static final int alert_off_vibrator = 2131165466;
    public static final int alert_on_dialog_distance = 2131165380;
    public static final int alert_on_dialog_name = 2131165379;
    public static final int alert_start_wording = 2131165388;
    /**
     * alert_time_am and alert_time_pm are consecutive, 2131165415 then 2131165416, directly after
     * abus_state_notrunning at 2131165414.
     */
    public static final int alert_time_am = 2131165415;
    public static final int alert_time_pm = 2131165416;
    public static final int alert_work_day = 2131165400;
    /**
     * The apk entries cover 2131165443 to 2131165450 in an order unrelated to their names:
     * notification_tiker 2131165443, title 2131165444, content 2131165445, alert_never 2131165446,
     * alert_again 2131165447, alert_confirm 2131165448, downloading 2131165449 and download_done
     * 2131165450.
     */
    public static final int apk_download_done = 2131165450;
    public static final int apk_downloading = 2131165449;
    public static final int apk_update_alert_again = 2131165447;
    public static final int apk_update_alert_confirm = 2131165448;
    public static final int apk_update_alert_never = 2131165446;
    public static final int apk_update_content = 2131165445;
    public static final int apk_update_notification_tiker = 2131165443;
    public static final int apk_update_title = 2131165444;
    public static final int app_authority_do = 2131165362;
    public static final int app_authority_hint = 2131165361;
    public static final int app_authority_warning_1 = 2131165363;
    /**
     * Lowest value in the class, 2131165184; login_err_fail, rename and delete follow at
     * 2131165185 to 2131165187.
     */
    public static final int app_name = 2131165184;
    public static final int app_slogon = 2131165224;
    public static final int arrive_summary = 2131165288;
    public static final int back = 2131165341;
    public static final int between_city_not_support_bus = 2131165329;
    public static final int bridge_underpass = 2131165296;
    public static final int browser_not_found = 2131165188;
    public static final int bus_alert_aboard = 2131165382;
    public static final int bus_alert_never = 2131165381;
    public static final int bus_alert_next = 2131165383;
    public static final int bus_alert_notification = 2131165378;
    public static final int bus_count = 2131165404;
    public static final int bus_line_cancelled = 2131165407;
    public static final int bus_not_passby = 2131165411;
    /**
     * bus_option values run pre 2131165307, middle 2131165308, post 2131165309. The listing puts
     * pre last, so it does not match value order.
     */
    public static final int bus_option_middle = 2131165308;
    public static final int bus_option_post = 2131165309;
    public static final int bus_option_pre = 2131165307;
    public static final int bus_query_hint = 2131165239;
    public static final int bus_route_summary = 2131165194;
    public static final int bus_running = 2131165410;
    public static final int bus_seg_delete = 2131165408;
    public static final int bus_segment_options = 2131165292;
    public static final int bus_summary = 2131165291;
    /**
     * cancel at 2131165250 and cancel_menu at 2131165313 are separate ids, as are confirm at
     * 2131165249 and confirm_menu at 2131165312. Using one in place of the other selects a
     * different string resource.
     */
    public static final int cancel = 2131165250;
    public static final int cancel_login_msg = 2131165257;
    public static final int cancel_menu = 2131165313;
    public static final int change_station = 2131165317;
    public static final int change_to = 2131165319;
    /**
     * The two login-type ids, 2131165247 and 2131165248, sit directly before confirm and cancel at
     * 2131165249 and 2131165250.
     */
    public static final int choice_login_type_qq = 2131165247;
    public static final int choice_login_type_wechat = 2131165248;
    public static final int city_change = 2131165335;
    public static final int city_change_to = 2131165338;
    public static final int city_select = 2131165336;
    public static final int clear_history = 2131165283;
    public static final int clear_history_confirm_message = 2131165261;
    public static final int click_to_refresh = 2131165311;
    /**
     * collection values run refreshing 2131165461, add_success 2131165462, recommend 2131165463,
     * sort 2131165464 and collectioneng_mgr_done 2131165465, while collection_refresh_date sits
     * apart at 2131165470.
     */
    public static final int collection_add_success = 2131165462;
    public static final int collection_recommend = 2131165463;
    public static final int collection_refresh_date = 2131165470;
    public static final int collection_refreshing = 2131165461;
    public static final int collection_sort = 2131165464;
    public static final int collectioneng_mgr_done = 2131165465;
    public static final int confirm = 2131165249;
    public static final int confirm_menu = 2131165312;
    public static final int delete = 2131165187;
    public static final int delete_offline_data = 2131165419;
    public static final int dial_not_found = 2131165191;
    public static final int dialog_title_operator = 2131165334;
    public static final int direction = 2131165299;
    public static final int dis_measure = 2131165268;
    public static final int discover = 2131165237;
    public static final int distance_short = 2131165282;
    public static final int empty_input = 2131165260;
    /**
     * The error-report ids span 2131165420 to 2131165429. error_lack_line_hint at 2131165426 and
     * error_submit_in_progress at 2131165427 fall between error_report_extra_lines at 2131165425
     * and error_report_failed at 2131165428.
     */
    public static final int error_lack_line_hint = 2131165426;
    public static final int error_report = 2131165420;
    public static final int error_report_cancel = 2131165421;
    public static final int error_report_extra_line = 2131165424;
    public static final int error_report_extra_lines = 2131165425;
    public static final int error_report_failed = 2131165428;
    public static final int error_report_lack_line = 2131165423;
    public static final int error_report_line_empty = 2131165429;
    public static final int error_report_submit = 2131165422;
    public static final int error_submit_in_progress = 2131165427;
    public static final int favor = 2131165229;
    public static final int favorite_point = 2131165275;
    public static final int feedback_content_alert = 2131165369;
    public static final int focus_search_hint = 2131165440;
    public static final int forward = 2131165314;
    /**
     * By value, frequency_title 2131165385 comes before frequency_once 2131165386 and
     * frequency_every_day 2131165387, the reverse of how the three are listed.
     */
    public static final int frequency_every_day = 2131165387;
    public static final int frequency_once = 2131165386;
    public static final int frequency_title = 2131165385;
    public static final int from_where = 2131165272;
    public static final int get_in = 2131165297;
    public static final int get_out = 2131165298;
    public static final int get_out_notice = 2131165315;
    public static final int goto_net_set = 2131165340;
    public static final int hello_world = 2131165219;
    /**
     * history_type values are route 2131165375, subway 2131165376 and station 2131165377, so value
     * order puts subway before station while the listing puts station first.
     */
    public static final int history_type_route = 2131165375;
    public static final int history_type_station = 2131165377;
    public static final int history_type_subway = 2131165376;
    public static final int holdon = 2131165252;
    public static final int hours = 2131165196;
    public static final int input_from_hint = 2131165284;
    public static final int input_from_where = 2131165276;
    public static final int input_pos_where = 2131165278;
    public static final int input_to_hint = 2131165285;
    public static final int input_to_where = 2131165277;
    public static final int kilometer = 2131165193;
    public static final int less_meter = 2131165198;
    public static final int less_minute = 2131165197;
    public static final int line_no_rt_info = 2131165405;
    public static final int line_outof_service = 2131165406;
    public static final int list_item_height_in_select_busstation = 2131165333;
    /**
     * By value the order here is loading 2131165221, nomore 2131165222, click 2131165223, not the
     * listed click, loading, nomore. The three sit just above action_settings at 2131165220.
     */
    public static final int load_more_footer_click = 2131165223;
    public static final int load_more_footer_loading = 2131165221;
    public static final int load_more_footer_nomore = 2131165222;
    public static final int loading_view_wording = 2131165438;
    public static final int locate_error = 2131165254;
    public static final int location = 2131165253;
    public static final int login_description_line_1 = 2131165256;
    public static final int login_err_fail = 2131165185;
    public static final int logouting = 2131165258;
    public static final int low_storage = 2131165209;
    public static final int low_storage_detail = 2131165210;
    public static final int me = 2131165259;
    public static final int meter = 2131165192;
    public static final int mine = 2131165238;
    public static final int minutes = 2131165195;
    public static final int modify_favor_stop = 2131165263;
    public static final int my_location = 2131165273;
    public static final int na_road_name = 2131165211;
    public static final int nav_menu_exit_nav = 2131165346;
    public static final int nav_menu_route_detail = 2131165343;
    public static final int nav_menu_route_overview = 2131165342;
    public static final int nav_menu_satellite_off = 2131165345;
    public static final int nav_menu_satellite_on = 2131165344;
    public static final int nearby = 2131165230;
    public static final int nearby_bus_list = 2131165231;
    public static final int net_error = 2131165321;
    public static final int net_error_rtinfo_delay = 2131165325;
    public static final int net_weak_retry = 2131165322;
    public static final int net_weak_retrying = 2131165323;
    public static final int net_weak_rtinfo_delay = 2131165324;
    public static final int netflow_statistics = 2131165267;
    public static final int network_unavaliable_toast = 2131165441;
    public static final int no_app_authority = 2131165360;
    public static final int no_realtime_info = 2131165403;
    public static final int no_result = 2131165326;
    public static final int no_result_match = 2131165320;
    public static final int not_found = 2131165327;
    public static final int nothing_select = 2131165318;
    public static final int notice_update_notification_tiker = 2131165442;
    public static final int offline_title_bar = 2131165337;
    public static final int overpass = 2131165294;
    public static final int please_write_in_infor = 2131165330;
    /**
     * poi_suggestion values are atm 2131165458, toilet 2131165459 and recharge 2131165460, so
     * recharge is listed second but holds the highest value.
     */
    public static final int poi_suggestion_atm = 2131165458;
    public static final int poi_suggestion_recharge = 2131165460;
    public static final int poi_suggestion_toilet = 2131165459;
    public static final int point_on_map = 2131165274;
    public static final int progress_dialog_loading = 2131165370;
    public static final int progress_dialog_uploading_fail = 2131165372;
    public static final int progress_dialog_uploading_success = 2131165371;
    /**
     * The seven pull entries span 2131165212 to 2131165218 in the order start_to_refresh,
     * start_refreshing, start_release_to_refresh, end_release_to_refresh, end_to_refresh,
     * end_refreshing, then last_update, which differs from the alphabetical listing.
     */
    public static final int pull_from_end_refreshing = 2131165217;
    public static final int pull_from_end_release_to_refresh = 2131165215;
    public static final int pull_from_end_to_refresh = 2131165216;
    public static final int pull_from_start_refreshing = 2131165213;
    public static final int pull_from_start_release_to_refresh = 2131165214;
    public static final int pull_from_start_to_refresh = 2131165212;
    public static final int pull_to_refresh_last_update = 2131165218;
    public static final int remove_favor_item = 2131165266;
    public static final int remove_favor_line_confirm = 2131165412;
    public static final int rename = 2131165186;
    public static final int route_confim = 2131165310;
    /**
     * route_des_recommend and its time, transfer and walk variants run 2131165451 to 2131165454.
     * They are followed by route_detail_title at 2131165455, route_transfer_option_rt at
     * 2131165456 and route_transfer_option at 2131165457.
     */
    public static final int route_des_recommend = 2131165451;
    public static final int route_des_recommend_time = 2131165452;
    public static final int route_des_recommend_transfer = 2131165453;
    public static final int route_des_recommend_walk = 2131165454;
    public static final int route_detail_title = 2131165455;
    /**
     * route_option values fall in two separate stretches. no_highway 2131165199, free_fee
     * 2131165200 and connector 2131165201 sit low in the range, while suggestion, less_walk,
     * less_time, less_transfer, subway and bus run 2131165301 to 2131165306.
     */
    public static final int route_option_bus = 2131165306;
    public static final int route_option_connector = 2131165201;
    public static final int route_option_free_fee = 2131165200;
    public static final int route_option_less_time = 2131165303;
    public static final int route_option_less_transfer = 2131165304;
    public static final int route_option_less_walk = 2131165302;
    public static final int route_option_no_highway = 2131165199;
    public static final int route_option_subway = 2131165305;
    public static final int route_option_suggestion = 2131165301;
    public static final int route_transfer_option = 2131165457;
    public static final int route_transfer_option_rt = 2131165456;
    public static final int search_result_fail = 2131165365;
    public static final int search_result_no_more = 2131165364;
    public static final int search_result_null = 2131165328;
    public static final int searching = 2131165251;
    public static final int searching_route = 2131165300;
    public static final int select_off_stop = 2131165484;
    public static final int select_on_next = 2131165485;
    public static final int select_on_stop = 2131165483;
    public static final int send_message_content = 2131165293;
    public static final int setting_not_found = 2131165189;
    public static final int share_app_not_found = 2131165270;
    public static final int share_topic_name = 2131165339;
    /**
     * The four share_type values run 2131165225 to 2131165228, and the first one listed holds
     * 2131165227, the third-lowest.
     */
    public static final int share_type_qq_friend = 2131165227;
    public static final int share_type_tencent_weibo = 2131165228;
    public static final int share_type_wechat_friend = 2131165225;
    public static final int share_type_wechat_moment = 2131165226;
    public static final int sms_not_found = 2131165190;
    public static final int snapshot = 2131165269;
    public static final int sort_cancel_top = 2131165265;
    public static final int sort_to_top = 2131165264;
    public static final int stop_running = 2131165409;
    public static final int suggestion_from_history = 2131165430;
    public static final int sync_wording = 2131165439;
    /**
     * time_picker values run increment_minute 2131165431, decrement_minute 2131165432,
     * increment_hour 2131165433, decrement_hour 2131165434, increment_set_pm 2131165435,
     * decrement_set_am 2131165436 and separator 2131165437, so each increment is followed by its
     * decrement.
     */
    public static final int time_picker_decrement_hour_button = 2131165434;
    public static final int time_picker_decrement_minute_button = 2131165432;
    public static final int time_picker_decrement_set_am_button = 2131165436;
    public static final int time_picker_increment_hour_button = 2131165433;
    public static final int time_picker_increment_minute_button = 2131165431;
    public static final int time_picker_increment_set_pm_button = 2131165435;
    public static final int time_picker_separator = 2131165437;
    public static final int time_short = 2131165281;
    public static final int to_where = 2131165271;
    public static final int tran_summary = 2131165289;
    public static final int type_bus_stop = 2131165331;
    public static final int type_subway_stop = 2131165332;
    public static final int underpass = 2131165295;
    public static final int unlogin = 2131165255;
    public static final int walk_good_summary = 2131165286;
    public static final int walk_internal_summary = 2131165290;
    /**
     * walk_route ids run 2131165202 to 2131165208 as single_direction, multiple_direction,
     * segment_bridge, segment_underpass, segment_straight_first, segment_straight and
     * segment_action. The two direction entries, listed at opposite ends of the group, hold its
     * lowest two values.
     */
    public static final int walk_route_multiple_direction = 2131165203;
    public static final int walk_route_segment_action = 2131165208;
    public static final int walk_route_segment_bridge = 2131165204;
    public static final int walk_route_segment_straight = 2131165207;
    public static final int walk_route_segment_straight_first = 2131165206;
    public static final int walk_route_segment_underpass = 2131165205;
    public static final int walk_route_single_direction = 2131165202;
    public static final int walk_summary = 2131165287;
    public static final int will_be_delete = 2131165316;
    /**
     * xx_busline 2131165401 and xx_stop 2131165402 sit right after alert_work_day at 2131165400
     * and just before no_realtime_info at 2131165403.
     */
    public static final int xx_busline = 2131165401;
    public static final int xx_stop = 2131165402;
    public static final int you_wanna_search_route_from = 2131165279;
    /**
     * Last entry listed; its value 2131165280 lies between you_wanna_search_route_from at
     * 2131165279 and time_short at 2131165281.
     */
    public static final int you_wanna_search_route_to = 2131165280;
}
