/*
 * Gives each color name a fixed int id as a compile-time constant. The names are sorted, but the
 * values are not in that order: the 20 constants use every value from 0x7f0b0000 to 0x7f0b0013
 * exactly once, in a shuffled order.
 */
package com.tencent.qqbus.abus;

public final class ColorIds
{

    public ColorIds()
    {
    }

    public static final int abus_color_bg_grey = 0x7f0b0012;
    public static final int abus_color_bg_title = 0x7f0b0011;
    public static final int abus_color_black = 0x7f0b0005;
    public static final int abus_color_darkgreen = 0x7f0b000a;
    public static final int abus_color_darkgrey = 0x7f0b0006;
    public static final int abus_color_green = 0x7f0b0009;
    public static final int abus_color_grey = 0x7f0b0007;
    public static final int abus_color_half_black = 0x7f0b0004;
    public static final int abus_color_item_pressed = 0x7f0b000c;
    public static final int abus_color_lightgrey = 0x7f0b0008;
    public static final int abus_color_lightred = 0x7f0b000e;
    public static final int abus_color_red = 0x7f0b000d;
    public static final int abus_color_seperate_line_list = 0x7f0b0010;
    public static final int abus_color_seperate_line_title = 0x7f0b000f;
    public static final int abus_color_trans_white = 0x7f0b0003;
    /**
     * abus_color_transparent holds the lowest value, 0x7f0b0000, even though it sits near the end
     * of the list, so the order of the lines says nothing about the order of the values.
     */
    public static final int abus_color_transparent = 0x7f0b0000;
    public static final int abus_color_transparent_black = 0x7f0b0001;
    public static final int abus_color_white = 0x7f0b000b;
    public static final int abus_toast_bg = 0x7f0b0002;
    public static final int center_menu_text = 0x7f0b0013;
}
