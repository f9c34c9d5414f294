package com.tencent.common.util.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Configuration strings (server hosts and the like): the "config" preferences, or else the JVM
 * system property of the same name. Unset keys give null.
 */
public class ConfigManager {

    private static ConfigManager instance;
    private SharedPreferences prefs;

    public static void init(Context context) {
        getInstance().prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public String getString(String key) {
        String fallback = System.getProperty(key);
        return prefs == null ? fallback : prefs.getString(key, fallback);
    }
}
