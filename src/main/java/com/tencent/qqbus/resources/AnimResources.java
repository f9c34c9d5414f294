/*
 * Gives thirteen animation names int ids, one each, running from 2130968576 to 2130968588 without
 * gaps; declaration order, which is also alphabetical order, matches numeric order.
 */
package com.tencent.qqbus.resources;

/*
 * Animation resource ids.
 */

public final class AnimResources {
    public static final int fade_in = 2130968576;
    /**
     * fade_out and the other fields with no initializer are blank finals set in the static block,
     * so unlike fade_in they are not compile-time constants and are read at run time, e.g.
     * fade_out gets 2130968577.
     */
    public static final int fade_out;
    public static final int no_anim;
    public static final int slide_in_bottom;
    public static final int slide_in_left = 2130968580;
    public static final int slide_in_right = 2130968581;
    public static final int slide_in_top;
    public static final int slide_out_bottom;
    public static final int slide_out_left = 2130968584;
    public static final int slide_out_right = 2130968585;
    public static final int slide_out_top;
    public static final int zoom_in = 2130968587;
    public static final int zoom_out = 2130968588;

    static {
        fade_out = 2130968577;
        no_anim = 2130968578;
        slide_in_bottom = 2130968579;
        slide_in_top = 2130968582;
        slide_out_bottom = 2130968583;
        slide_out_top = 2130968586;
    }
}
