package com.tencent.common.online;

/**
 * Debug switch of About: whether the online service is used. Kept for the process only.
 */
public class OnlineServiceSwitch {
    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }
}
