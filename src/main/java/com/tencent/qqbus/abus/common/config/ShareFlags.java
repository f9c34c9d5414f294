/*
 * Holds two process-wide static booleans, both false when the class loads and again after reset.
 */
package com.tencent.qqbus.abus.common.config;

public class ShareFlags {
    public static boolean active;
    public static boolean pending;

    static {
        pending = false;
        active = false;
    }

    public static void reset() {
        pending = false;
        active = false;
    }
}
