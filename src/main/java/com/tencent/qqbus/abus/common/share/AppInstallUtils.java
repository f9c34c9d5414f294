/*
 * Checks for installed apps through PackageManager. isQqInstalled asks whether package
 * com.tencent.mobileqq has an activity that handles a plain-text ACTION_SEND intent.
 * getPackageInfo scans all installed packages by exact name, and getQqVersionName reads the
 * version name of that package.
 */
package com.tencent.qqbus.abus.common.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.tencent.common.util.base.StringUtils;

import java.util.List;

public class AppInstallUtils {
    public AppInstallUtils() {
    }

    public static boolean isQqInstalled(Context context) {
        return findResolveInfo(context, "com.tencent.mobileqq") != null;
    }

    /**
     * Linear scan over every installed package; returns null when no name matches exactly.
     */
    public static PackageInfo getPackageInfo(Context context, String name) {
        List packageInfos = context.getPackageManager()
                .getInstalledPackages(0);
        PackageInfo packageInfo = null;

        for (int i = 0; i < packageInfos.size(); ++i) {
            packageInfo = (PackageInfo) packageInfos.get(i);
            if (packageInfo.packageName.equals(name)) {
                return packageInfo;
            }
        }

        return null;
    }

    public static String getQqVersionName(Context context) {
        PackageInfo pi = getPackageInfo(context, "com.tencent.mobileqq");
        // "0.0.0" is returned when the package is not found.
        return pi != null ? pi.versionName : "0.0.0";
    }

    // looks for an activity of the given package that accepts plain-text sharing
    private static ResolveInfo findResolveInfo(Context context, String appName) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", "");
        List resolveInfos = context.getPackageManager()
                .queryIntentActivities(intent, 0);
        ResolveInfo resolveInfo = null;
        // A null or empty package name returns null, though the intent query above has already run
        // by then.
        if (StringUtils.isEmpty(appName)) {
            return null;
        }
        if (resolveInfos != null && resolveInfos.size() > 0) {
            int size = resolveInfos.size();

            for (int i = 0; i < size; ++i) {
                resolveInfo = (ResolveInfo) resolveInfos.get(i);
                // Matches on the activity's package name, and the first match wins.
                if (resolveInfo != null && resolveInfo.activityInfo != null && appName.equals(resolveInfo.activityInfo.packageName)) {
                    return resolveInfo;
                }
            }
        }

        return null;
    }
}
