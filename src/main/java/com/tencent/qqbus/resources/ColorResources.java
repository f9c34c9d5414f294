/*
 * Gives twenty color names int ids, each distinct, covering 2131427328 through 2131427347 with no
 * gaps. Declaration order doesn't follow the numbers: the transparent colors declared last hold
 * the lowest values, 2131427328 and 2131427329.
 */
package com.tencent.qqbus.resources;

/*
 * Color resource ids.
 */

public final class ColorResources {
    /**
     * abus_color_black, abus_color_white and abus_color_grey are blank finals that the static
     * block sets to 2131427333, 2131427339 and 2131427335, so each fills a slot between its
     * neighbours, e.g. black sits between abus_color_half_black at 2131427332 and
     * abus_color_darkgrey at 2131427334.
     */
    public static final int abus_color_black;
    public static final int abus_color_white;
    public static final int abus_color_half_black = 2131427332;
    public static final int abus_color_darkgrey = 2131427334;
    public static final int abus_color_grey;
    public static final int abus_color_lightgrey = 2131427336;
    public static final int abus_color_green = 2131427337;
    public static final int abus_color_darkgreen = 2131427338;
    public static final int abus_color_item_pressed = 2131427340;
    public static final int abus_color_red = 2131427341;
    public static final int abus_color_lightred = 2131427342;
    public static final int abus_color_seperate_line_title = 2131427343;
    public static final int abus_color_seperate_line_list = 2131427344;
    public static final int abus_color_bg_title = 2131427345;
    public static final int abus_color_bg_grey = 2131427346;
    public static final int center_menu_text = 2131427347;
    public static final int abus_toast_bg = 2131427330;
    public static final int abus_color_trans_white = 2131427331;
    public static final int abus_color_transparent_black = 2131427329;
    public static final int abus_color_transparent = 2131427328;

    static {
        abus_color_black = 2131427333;
        abus_color_grey = 2131427335;
        abus_color_white = 2131427339;
    }
}
