/*
 * Gives each animation name a fixed int id as a compile-time constant; the 13 values run from
 * 0x7f040000 to 0x7f04000c in the same order as the names, so fade_in holds the lowest and
 * zoom_out the highest.
 */
package com.tencent.qqbus.abus;

public final class AnimationIds
{

    public AnimationIds()
    {
    }

    public static final int fade_in = 0x7f040000;
    public static final int fade_out = 0x7f040001;
    public static final int no_anim = 0x7f040002;
    public static final int slide_in_bottom = 0x7f040003;
    public static final int slide_in_left = 0x7f040004;
    public static final int slide_in_right = 0x7f040005;
    public static final int slide_in_top = 0x7f040006;
    public static final int slide_out_bottom = 0x7f040007;
    public static final int slide_out_left = 0x7f040008;
    public static final int slide_out_right = 0x7f040009;
    public static final int slide_out_top = 0x7f04000a;
    public static final int zoom_in = 0x7f04000b;
    public static final int zoom_out = 0x7f04000c;
}
