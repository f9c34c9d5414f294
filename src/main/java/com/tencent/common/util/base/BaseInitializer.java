package com.tencent.common.util.base;

import android.app.Application;

/**
 * Start-up step of the base module. Nothing in the app depends on it yet, so it does nothing.
 */
public class BaseInitializer {

    public static void init(Application app) {
    }
}
