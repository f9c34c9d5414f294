/*
 * Stores one refresh-time long in Android SharedPreferences and keeps a static in-memory copy of
 * it. It also forwards boolean flag reads and writes to the ImageCacheManager singleton. The
 * initial value -1 marks the copy as not yet loaded, so the first loadRefreshTime reads
 * preferences and later calls return the copy. saveRefreshTime updates both the copy and the
 * stored entry.
 */
package com.tencent.qqbus.abus.common.config;

import android.content.Context;

import com.tencent.common.data.cache.ImageCacheManager;

public class RefreshTimeStore {
    private static String  prefsName       = "abus.refreshtime";
    private static String  keyRefreshTime  = "refreshtime";
    /**
     * A negative value means not loaded yet, so a stored negative value would be read from
     * preferences again on every load.
     */
    private static long cachedRefreshTime = -1;

    public static void saveRefreshTime(Context context, long refreshTime) {
        cachedRefreshTime = refreshTime;
        // commit writes synchronously, so the stored value is persisted before this method
        // returns.
        context
                .getSharedPreferences(prefsName, 0)
                .edit()
                .putLong(keyRefreshTime, refreshTime)
                .commit();
    }

    public static long loadRefreshTime(Context context) {
        if(cachedRefreshTime < 0) {
            // When no entry is stored, the fallback is 10000.
            cachedRefreshTime = context.getSharedPreferences(prefsName, 0).getLong(keyRefreshTime, 10000);
        }
        return cachedRefreshTime;
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static boolean isSet(String key) {
        return contains(key);
    }

    public static boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return getOrCreateBoolean(key, defaultValue);
    }

    /**
     * Reads the key from the cache. When it is absent, stores defaultValue there so later reads
     * return it, then returns it. A present value is cast to Boolean, so a non-Boolean entry under
     * the key throws ClassCastException.
     */
    public static boolean getOrCreateBoolean(String key, boolean defaultValue) {
        Object value = ImageCacheManager.getInstance().get(key);
        if (value == null) {
            ImageCacheManager.getInstance().put(key, defaultValue);
            value = defaultValue;
        } else {
            value = (Boolean) value;
        }
        return (boolean) value;
    }

    public static boolean contains(String key) {
        return ImageCacheManager.getInstance().contains(key);
    }

    public static void putBoolean(String key, boolean value) {
        ImageCacheManager.getInstance().put(key, value);
    }
}
