/*
 * Classifies the running device by Build.MODEL once, in the static initializer, and stores the
 * result in public boolean flags. DeviceInfoHelper reads isInBlacklist to choose SimHelper's
 * reflective subscriber lookup. The model flags use case-insensitive exact matches, and at most
 * one of them becomes true per device. isModelNotInWhitelist instead compares case-sensitively
 * against a separate list on each call.
 */
package com.tencent.common.telephony;

import android.os.Build;

/**
 * 映射设备硬件系列型号
 */
public class DeviceModelFlags {

    public static boolean isCoolpad = false;

    public static boolean isC8650Device = false;

    public static boolean isX907 = false;

    public static boolean isX903 = false;

    public static boolean isLt26i = false;

    public static boolean isMiOneC1 = false;

    public static boolean isGtI9300 = false;

    public static boolean isM040 = false;

    /**
     * Set only in the static block, when the model equals any blacklistModels entry ignoring case;
     * otherwise it stays false.
     */
    public static boolean isInBlacklist = false;

    /**
     * Entries must be whole model strings, because matching is exact apart from case. For example,
     * "Lenovo A60" does not match a model "Lenovo A600".
     */
    private static String[] blacklistModels = new String[] { "7260", "GN700W", "HTC T528t", "HTC T328w", "HUAWEI U8825D", "Lenovo A278t",
                                                            "Lenovo A60", "Lenovo A65", "Lenovo A750", "Lenovo A789", "Lenovo P700", "Lenovo S720",
                                                            "Lenovo A520", "GT-N7102", "SCH-N719", "GT-S7562", "GT-S7562i", "vivo S7", "ZTE V889D",
                                                            "HS-U8", "MOT-XT788" };

    /**
     * Compared with case-sensitive equals, so "LT26i" matches but "lt26i" does not. Several
     * models, such as "GN700W" and "Lenovo P700", appear in both this list and the blacklist.
     */
    private static String[] whitelistModels = new String[] { "ZTE V889D", "GN700W", "HTC EVO 3D X515m", "HTC T528t", "Lenovo A750", "Lenovo P700",
                                                            "Lenovo S720", "X907", "HUAWEI U9508", "LT18i", "ZTE-T U880", "ZTE-U V880",
                                                            "HTC Incredible S", "HTC Sensation XE with Beats Audio Z715e", "HUAWEI C8812", "HTC T328w",
                                                            "HUAWEI U8825D", "Lenovo A789", "LT26i", "MI 1S", "Coolpad W706", "HTC T328t",
                                                            "Lenovo A798t", "HTC T328d", "HTC T528w", "HUAWEI C8812E", "Lenovo A390t", "Lenovo A630t",
                                                            "MB525", "MI-ONE Plus", "vivo S7", "vivo S7t", "ZTE U795", "ZTE U807", "GT-I9008L",
                                                            "Lenovo A800", "Lenovo S880", "Lenovo S880i", "MT15i", "vivo S9", "vivo S11t",
                                                            "vivo Y3t", "5860S", "5910", "8150D", "8190", "HUAWEI T8833", "HUAWEI T8951", "LT26ii",
                                                            "R811", "8085", "T8830Pro", "HTC Desire HD", "HUAWEI C8825D", "R817" };

    static {
        // The else-if chain below stops at the first match, so at most one model flag is set.
        // Adding a model that matches an earlier branch would never reach a later one.
        String model = Build.MODEL;
        // 开始机型判定
        if ("Coolpad7295".equalsIgnoreCase(model)) {
            isCoolpad = true;
        } else if ("C8650".equalsIgnoreCase(model) || "Lenovo A288t".equalsIgnoreCase(model)) {
            // Two different model strings, "C8650" and "Lenovo A288t", both set this one flag.
            isC8650Device = true;
        } else if ("X907".equalsIgnoreCase(model)) {
            isX907 = true;
        } else if ("X903".equalsIgnoreCase(model)) {
            isX903 = true;
        } else if ("LT26i".equalsIgnoreCase(model)) {
            isLt26i = true;
        } else if ("MI-ONE C1".equalsIgnoreCase(model)) {
            isMiOneC1 = true;
        } else if ("GT-I9300".equalsIgnoreCase(model)) {
            isGtI9300 = true;
        } else if ("M040".equalsIgnoreCase(model)) {
            isM040 = true;
        }
        // 黑名单判定
        for (int i = 0; i < blacklistModels.length; i++) {
            if (model.equalsIgnoreCase(blacklistModels[i])) {
                isInBlacklist = true;
                break;
            }
        }
    }

    /**
     * Returns true unless Build.MODEL exactly equals an entry, so an unlisted or differently-cased
     * model counts as not whitelisted. The result is recomputed on every call rather than cached.
     */
    public static boolean isModelNotInWhitelist() {
        boolean flag = true;
        String model = Build.MODEL;
        String[] modelArray = whitelistModels;
        int size = modelArray.length;
        for (int i = 0; i < size; i++) {
            if (model.equals(modelArray[i])) {
                flag = false;
                break;
            }
        }
        return flag;
    }
}
