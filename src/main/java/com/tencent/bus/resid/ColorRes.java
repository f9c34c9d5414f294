/*
 * Holds int constants, one per named color; as static final literals they are inlined into callers
 * at compile time, so a changed value reaches those callers only after they are recompiled.
 */
package com.tencent.bus.resid;

public final class ColorRes {

	/**
	 * Entries are listed by name, not by value: the twenty values cover every number from
	 * 2131427328 to 2131427347 exactly once, so no two names share an id.
	 */
	public static final int abus_color_bg_grey = 2131427346;
	public static final int abus_color_bg_title = 2131427345;
	public static final int abus_color_black = 2131427333;
	public static final int abus_color_darkgreen = 2131427338;
	public static final int abus_color_darkgrey = 2131427334;
	public static final int abus_color_green = 2131427337;
	public static final int abus_color_grey = 2131427335;
	public static final int abus_color_half_black = 2131427332;
	public static final int abus_color_item_pressed = 2131427340;
	public static final int abus_color_lightgrey = 2131427336;
	public static final int abus_color_lightred = 2131427342;
	public static final int abus_color_red = 2131427341;
	public static final int abus_color_seperate_line_list = 2131427344;
	public static final int abus_color_seperate_line_title = 2131427343;
	public static final int abus_color_trans_white = 2131427331;
	public static final int abus_color_transparent = 2131427328;
	public static final int abus_color_transparent_black = 2131427329;
	public static final int abus_color_white = 2131427339;
	public static final int abus_toast_bg = 2131427330;
	public static final int center_menu_text = 2131427347;
}
