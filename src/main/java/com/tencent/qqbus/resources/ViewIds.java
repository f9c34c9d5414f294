/*
 * Maps view names to fixed int identifiers, one compile-time constant per field, so other code can
 * refer to a view by name rather than by raw number. The fields are sorted by name as in
 * LayoutIds, but here the values do not follow that order, so a field's position says nothing
 * about its number. Every value lies between 2131099648 and 2131100005, above both the layout
 * range and the single raw value, so a number alone shows which of the three classes it came from.
 * Each literal is inlined into the classes that read it, so editing a value requires recompiling
 * them.
 */
package com.tencent.qqbus.resources;

public final class ViewIds {
    /**
     * Declaration order differs from value order. The account run is abus_account_container
     * 2131099660, abus_account_weixin 2131099661, btn_hor_sep_line 2131099662, abus_account_qq
     * 2131099663, then this field at 2131099664, even though it is listed first. Code that walks a
     * group needs an explicit list rather than a step of one.
     */
    public static final int abus_account_cancel_btn = 2131099664;
    public static final int abus_account_container = 2131099660;
    public static final int abus_account_qq = 2131099663;
    public static final int abus_account_weixin = 2131099661;
    public static final int abus_alert_off_title = 2131099894;
    public static final int abus_collection_add_btn = 2131099671;
    /**
     * Shares its name with LayoutIds.abus_collection_toast but holds 2131099699 instead of
     * 2130903047, so the class qualifier decides which identifier is used.
     */
    public static final int abus_collection_toast = 2131099699;
    public static final int abus_debug_settings = 2131099735;
    public static final int abus_dialog_header_sepline = 2131099934;
    public static final int abus_feedback_contact = 2131099754;
    public static final int abus_headerbar_about = 2131099732;
    public static final int abus_headerbar_center_tv = 2131099700;
    public static final int abus_headerbar_error_report_detail = 2131099683;
    public static final int abus_headerbar_favor = 2131099696;
    public static final int abus_headerbar_feedback = 2131099753;
    /**
     * The header bar containers (left 2131099688, right 2131099689) and the header bar text fields
     * (center 2131099700, left 2131099701, right 2131099702) form separate runs. The left
     * container and the left text field are therefore 13 apart and are distinct identifiers.
     */
    public static final int abus_headerbar_left_container = 2131099688;
    public static final int abus_headerbar_left_tv = 2131099701;
    public static final int abus_headerbar_notice = 2131099765;
    public static final int abus_headerbar_protocol = 2131099772;
    public static final int abus_headerbar_right_container = 2131099689;
    public static final int abus_headerbar_right_tv = 2131099702;
    public static final int abus_headerbar_setting = 2131099778;
    public static final int abus_headerbar_station_home = 2131099863;
    public static final int abus_icon = 2131099733;
    public static final int abus_me_about = 2131099789;
    public static final int abus_me_alertoff = 2131099760;
    public static final int abus_me_feedback = 2131099787;
    public static final int abus_me_notice = 2131099759;
    public static final int abus_me_setting = 2131099761;
    public static final int abus_me_userhelp = 2131099788;
    public static final int abus_mine_about_appnameversion = 2131099734;
    public static final int abus_mine_about_protocol = 2131099742;
    public static final int abus_mine_city_button_select = 2131099751;
    public static final int abus_mine_city_checkbox = 2131099777;
    public static final int abus_mine_city_name = 2131099750;
    public static final int abus_mine_citydownload_titlebar = 2131099748;
    public static final int abus_mine_citylist = 2131099749;
    public static final int abus_mine_download_progress = 2131099752;
    public static final int abus_mine_noticelist = 2131099766;
    public static final int abus_mine_noticelist_empty = 2131099767;
    public static final int abus_mine_protocol_webview = 2131099773;
    public static final int abus_mine_provider = 2131099776;
    public static final int abus_mine_selectcity_titlebar = 2131099774;
    public static final int abus_nortinfo_close = 2131099901;
    public static final int abus_off_alert_icon = 2131099893;
    public static final int abus_refresh_select = 2131099904;
    /**
     * The radio and icon fields interleave. The radio for 10 is 2131099779 and refresh_ico_10 is
     * 2131099780, and the pattern repeats for 20, 30 and man up to 2131099786. Consecutive radios
     * therefore differ by 2, not 1.
     */
    public static final int abus_refreshtime_radio_10 = 2131099779;
    public static final int abus_refreshtime_radio_20 = 2131099781;
    public static final int abus_refreshtime_radio_30 = 2131099783;
    public static final int abus_refreshtime_radio_man = 2131099785;
    public static final int abus_share_cancel_btn = 2131099859;
    public static final int abus_share_container = 2131099857;
    public static final int abus_share_grid = 2131099858;
    public static final int abus_share_grid_name = 2131099856;
    public static final int abus_shareapk = 2131099743;
    public static final int abus_show_newer = 2131099747;
    public static final int abus_station_bus_stop = 2131099862;
    public static final int abus_station_titlebar_more = 2131099908;
    public static final int abus_time = 2131099849;
    public static final int abus_toast_text = 2131099910;
    public static final int abus_update = 2131099744;
    public static final int abus_user_info = 2131099957;
    public static final int alarm_checkbox = 2131099918;
    /**
     * The name repeats LayoutIds.alert_off_config (2130903120) with a different value. Here it
     * sits in the run from 2131099915 to 2131099923: alert_off_header, this field,
     * vibrator_checkbox, alarm_checkbox, alertoff_config_sepline, alert_off_list,
     * busline_direction, alert_off_station and alert_off_next.
     */
    public static final int alert_off_config = 2131099916;
    public static final int alert_off_header = 2131099915;
    public static final int alert_off_list = 2131099920;
    public static final int alert_off_next = 2131099923;
    public static final int alert_off_station = 2131099922;
    /**
     * The alert_on values run title 2131099924, id 2131099925, stop 2131099926, direction
     * 2131099927 and distance 2131099928, which is a different order from the name order used
     * here.
     */
    public static final int alert_on_direction = 2131099927;
    public static final int alert_on_distance = 2131099928;
    public static final int alert_on_id = 2131099925;
    public static final int alert_on_stop = 2131099926;
    public static final int alert_on_title = 2131099924;
    public static final int alertoff_config_sepline = 2131099919;
    public static final int alter_status_select = 2131099888;
    /**
     * This field is part of a block of eight consecutive values scattered through the name order:
     * disabled 2131099648, pullDownFromTop 2131099649, pullUpFromBottom 2131099650, both
     * 2131099651, expanded 2131099652, collapsed 2131099653, anchored 2131099654 and hidden
     * 2131099655.
     */
    public static final int anchored = 2131099654;
    public static final int back = 2131099713;
    public static final int both = 2131099651;
    public static final int brief = 2131099947;
    public static final int briefview = 2131099898;
    public static final int btn_hor_sep_line = 2131099662;
    /**
     * Numerically this value sits between bus_arriving_down (2131099875) and bus_arriving_up
     * (2131099877), even though it is declared before both.
     */
    public static final int bus_arrived = 2131099876;
    public static final int bus_arriving_down = 2131099875;
    public static final int bus_arriving_up = 2131099877;
    public static final int bus_count = 2131099847;
    public static final int bus_icon = 2131099871;
    public static final int bus_status = 2131099707;
    public static final int busline_direction = 2131099921;
    public static final int busline_name = 2131099822;
    public static final int busname = 2131099992;
    /**
     * The negative button holds the higher value of the pair: 2131099938, against 2131099937 for
     * the positive button.
     */
    public static final int button_negative = 2131099938;
    public static final int button_positive = 2131099937;
    public static final int center_menu_delete = 2131099932;
    public static final int center_menu_modify = 2131099931;
    public static final int change_flag = 2131099666;
    public static final int check = 2131099998;
    public static final int close = 2131099909;
    public static final int collapsed = 2131099653;
    public static final int collection_guide = 2131099697;
    public static final int collection_mgr_btn = 2131099680;
    public static final int collection_mgr_layout = 2131099679;
    public static final int collection_mgr_list = 2131099682;
    public static final int collection_name = 2131099678;
    public static final int collection_toast_addbtn = 2131099677;
    public static final int collection_toast_tv = 2131099676;
    public static final int content = 2131099665;
    public static final int content_view = 2131099935;
    public static final int currcity = 2131099756;
    public static final int data_error_report = 2131099897;
    public static final int dialog_message_text = 2131099939;
    /**
     * This is unrelated to LayoutIds.dialog_title (2130903129). The dialog views here run from
     * this field at 2131099933 through abus_dialog_header_sepline, content_view, fuc_btn_layout,
     * the two buttons and dialog_message_text, up to dialog_title_text at 2131099940.
     */
    public static final int dialog_title = 2131099933;
    public static final int dialog_title_text = 2131099940;
    /**
     * This is the lowest value in the class.
     */
    public static final int disabled = 2131099648;
    public static final int distance = 2131099708;
    public static final int distance_info_value = 2131099848;
    public static final int edit = 2131099685;
    public static final int end_time = 2131099907;
    public static final int expandable = 2131099657;
    public static final int expandable_toggle_button = 2131099656;
    public static final int expanded = 2131099652;
    /**
     * The bus slots and their separators alternate: first_bus 2131099721, sep_first 2131099722,
     * second_bus 2131099723, sep_second 2131099724 and third_bus 2131099725.
     */
    public static final int first_bus = 2131099721;
    public static final int focus_status_select = 2131099887;
    public static final int from = 2131099693;
    public static final int fuc_btn_layout = 2131099936;
    public static final int headerbar = 2131099763;
    public static final int hidden = 2131099655;
    public static final int hint_words = 2131099684;
    public static final int ibus_me_download_city = 2131099757;
    public static final int ibus_me_login = 2131099953;
    public static final int ibus_me_select_city = 2131099755;
    public static final int icon = 2131099828;
    public static final int icon_bus = 2131099706;
    public static final int indicator = 2131099814;
    public static final int info = 2131099999;
    public static final int input = 2131099687;
    public static final int last_bus_time = 2131099885;
    public static final int last_bus_time_container = 2131099883;
    public static final int line_name = 2131099714;
    public static final int line_status = 2131099710;
    public static final int list = 2131099692;
    public static final int listview = 2131099791;
    /**
     * This differs from LayoutIds.loading (2130903137). The related views are numbered
     * loading_progress_bar 2131099950, loading_tips 2131099951 and loading_text 2131099952, so
     * tips comes before text by value even though text is declared first.
     */
    public static final int loading = 2131099686;
    public static final int loading_progress_bar = 2131099950;
    public static final int loading_text = 2131099952;
    public static final int loading_tips = 2131099951;
    public static final int loading_view = 2131100004;
    public static final int locate = 2131099964;
    /**
     * The values run locationType 2131099737, locationAPI 2131099738, locationMock 2131099739,
     * then showDebugLog 2131099740 and useOnlineService 2131099741.
     */
    public static final int locationAPI = 2131099738;
    public static final int locationMock = 2131099739;
    public static final int locationType = 2131099737;
    public static final int login_imageview = 2131099954;
    public static final int login_tip = 2131099956;
    public static final int login_title = 2131099955;
    public static final int lowerline = 2131099873;
    public static final int map_btn = 2131099882;
    public static final int map_fragment = 2131099711;
    public static final int map_paused = 2131099758;
    public static final int map_view = 2131099716;
    /**
     * This is the highest value in the class and is unrelated to LayoutIds.map_widget_view
     * (2130903139).
     */
    public static final int map_widget_view = 2131100005;
    public static final int menu = 2131099890;
    public static final int menuContainer = 2131099889;
    public static final int menu_info = 2131099891;
    public static final int menu_map = 2131099895;
    public static final int menu_off_alert = 2131099892;
    public static final int menu_share = 2131099896;
    public static final int mgr_headerbar = 2131099681;
    public static final int name = 2131099668;
    public static final int nearbylinesinfo = 2131099690;
    public static final int new_city_slogan = 2131099775;
    public static final int new_cout_notice = 2131099746;
    public static final int new_cout_setting = 2131099762;
    public static final int new_flag = 2131099667;
    /**
     * The count field and the list field are not adjacent. last_bus_time_container 2131099883,
     * next_three_bus_count 2131099884, last_bus_time 2131099885 and this field 2131099886
     * interleave the two groups.
     */
    public static final int next_three_bus = 2131099886;
    public static final int next_three_bus_count = 2131099884;
    public static final int no_result_match_text = 2131099691;
    public static final int no_rt_info_view = 2131099695;
    public static final int no_rtinfo_tips = 2131099900;
    public static final int notice_content = 2131099770;
    public static final int notice_item = 2131099764;
    public static final int noticetime = 2131099769;
    public static final int noticetitle = 2131099768;
    /**
     * The decrement field is declared first but holds the higher value: 2131099659, against
     * 2131099658 for increment.
     */
    public static final int np__decrement = 2131099659;
    public static final int np__increment = 2131099658;
    public static final int price = 2131099806;
    public static final int pullDownFromTop = 2131099649;
    public static final int pullUpFromBottom = 2131099650;
    /**
     * The header values run arrow 2131099978, progressbar 2131099979, tips 2131099980 and
     * lastmodified 2131099981, so the last one by value is declared second.
     */
    public static final int pull_to_refresh_header_arrow = 2131099978;
    public static final int pull_to_refresh_header_lastmodified = 2131099981;
    public static final int pull_to_refresh_header_progressbar = 2131099979;
    public static final int pull_to_refresh_header_tips = 2131099980;
    public static final int refresh = 2131099718;
    public static final int refresh_ico_10 = 2131099780;
    public static final int refresh_ico_20 = 2131099782;
    public static final int refresh_ico_30 = 2131099784;
    public static final int refresh_ico_man = 2131099786;
    public static final int rightpart = 2131099878;
    public static final int rt_status_selector = 2131099670;
    public static final int scale_view = 2131099961;
    /**
     * The search bar views run search 2131099850, left_icon 2131099851, list 2131099852, title
     * 2131099853, sepline 2131099854 and close 2131099855. The share views follow at 2131099856
     * through 2131099859.
     */
    public static final int search_bar_close = 2131099855;
    public static final int search_bar_left_icon = 2131099851;
    public static final int search_bar_list = 2131099852;
    public static final int search_bar_search = 2131099850;
    public static final int search_bar_sepline = 2131099854;
    public static final int search_bar_title = 2131099853;
    public static final int second_bus = 2131099723;
    public static final int select = 2131099994;
    public static final int select_layout = 2131099815;
    public static final int sep_first = 2131099722;
    public static final int sep_line = 2131099899;
    public static final int sep_second = 2131099724;
    public static final int showDebugLog = 2131099740;
    public static final int showlicense = 2131099736;
    public static final int start_stopname = 2131099903;
    public static final int start_time = 2131099906;
    public static final int startstop_container = 2131099902;
    /**
     * The error report fields are numbered time 2131099864, price 2131099865, miss_station
     * 2131099866 and surplus_station 2131099867, which is not their name order.
     */
    public static final int station_error_report_miss_station = 2131099866;
    public static final int station_error_report_price = 2131099865;
    public static final int station_error_report_surplus_station = 2131099867;
    public static final int station_error_report_time = 2131099864;
    public static final int station_fragment = 2131099712;
    public static final int station_icon = 2131099874;
    public static final int station_id = 2131099719;
    public static final int station_name = 2131099673;
    /**
     * The three numbered station names are consecutive, so the field for index n (0 to 2) equals
     * 2131099995 + n. stopname0 and stopname1 form a separate run at 2131099880 and 2131099881.
     */
    public static final int station_name0 = 2131099995;
    public static final int station_name1 = 2131099996;
    public static final int station_name2 = 2131099997;
    public static final int station_refresh = 2131099675;
    public static final int station_status_select = 2131099879;
    public static final int status = 2131099720;
    /**
     * The status bar fields are consecutive: status_bar 2131099703, status_text 2131099704 and
     * status_bar_close 2131099705.
     */
    public static final int status_bar = 2131099703;
    public static final int status_bar_close = 2131099705;
    public static final int status_text = 2131099704;
    public static final int stop_name = 2131099715;
    public static final int stopname = 2131099993;
    public static final int stopname0 = 2131099880;
    public static final int stopname1 = 2131099881;
    public static final int sub_left = 2131099870;
    public static final int sub_right = 2131099717;
    public static final int subname = 2131099771;
    public static final int subname_to = 2131099948;
    /**
     * The sync fields run sync_layout 2131099958, sync_img 2131099959 and sync_text 2131099960,
     * followed directly by scale_view at 2131099961.
     */
    public static final int sync_img = 2131099959;
    public static final int sync_layout = 2131099958;
    public static final int sync_text = 2131099960;
    public static final int tencent_map_view = 2131100003;
    public static final int third_bus = 2131099725;
    public static final int time = 2131099709;
    public static final int titlebar = 2131099905;
    public static final int to = 2131099694;
    public static final int toStop = 2131099669;
    public static final int toast_not_set_focus_stop = 2131099868;
    public static final int top_flag = 2131099672;
    public static final int tv = 2131099949;
    public static final int updateText = 2131099745;
    public static final int update_time = 2131099674;
    public static final int upperline = 2131099872;
    public static final int useOnlineService = 2131099741;
    public static final int user_favor_list = 2131099698;
    public static final int user_guide_pager = 2131099730;
    public static final int vibrator_checkbox = 2131099917;
    public static final int view_pager = 2131099869;
    /**
     * The map controls are consecutive: zoom_in 2131099962, zoom_out 2131099963 and locate
     * 2131099964.
     */
    public static final int zoom_in = 2131099962;
    public static final int zoom_out = 2131099963;
}
