/*
 * Holds integer ids for styles as public static final fields, with no methods, so callers read the
 * fields directly.
 */
package com.tencent.qqbus.resources;

public final class StyleIds {
    public static final int AnimationActivity = 0x7f0a0003;
    public static final int AnimationPopup = 0x7f0a000c;
    public static final int AppBaseTheme = 0x7f0a0000;
    public static final int AppTheme = 0x7f0a0001;
    public static final int AppTheme_Popup = 0x7f0a0002;
    /**
     * Dialog is left blank here and set in the static block, so unlike its neighbours it is not a
     * compile-time constant and cannot be a switch case label; it holds 0x7f0a0004 once the class
     * is initialised.
     */
    public static final int Dialog;
    public static final int Theme_Transparent = 0x7f0a000b;
    public static final int bus_alert = 0x7f0a000a;
    public static final int list = 0x7f0a0005;
    public static final int popwin_anim_style = 0x7f0a000d;
    public static final int seperate_line = 0x7f0a0009;
    public static final int share_view_animation = 0x7f0a0008;
    public static final int titlebar_left_text = 0x7f0a0006;
    public static final int titlebar_right_text = 0x7f0a0007;

    static {
        Dialog = 0x7f0a0004;
    }
}
