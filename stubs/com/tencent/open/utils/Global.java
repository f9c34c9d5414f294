package com.tencent.open.utils;

/**
 * Stand-in for the QQ SDK's global state; nothing to save here.
 */
public class Global {

    public static void saveVersionCode() {
    }
}
