/*
 * Static helpers that read device and app facts. The identifier, MAC and version methods use the
 * context stored by setContext, so setContext must run before them. Identifier lookups fall back
 * to the Wi-Fi MAC address when the telephony value is empty. The Build-based getters replace a
 * null or empty value with a fixed placeholder word.
 */
package com.tencent.common.telephony;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tencent.common.util.base.StringUtils;

/**
 * 映射设备软件信息
 */
public class DeviceInfo {

    /**
     * Set once by setContext; every method here that calls getSystemService or getPackageManager
     * dereferences it.
     */
    private static Context appContext;

    public static void setContext(Context context) {
        appContext = context;
    }

    /**
     * 获取设备唯一标示
     */
    public static String getDeviceIdentifier() {
        Context context = appContext;
        String str = "";
        // This line sits outside the try, so appContext must already be set.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");

        try {
            str = DeviceInfoHelper.getInstance().getSubscriberIdSafe(telephonyManager);
        } catch (Exception e) {
        }
        // getSubscriberIdSafe returns "0" rather than an empty string on failure, so this check
        // passes "0" through. The MAC fallback is reached only if that call throws and str keeps
        // its initial empty value.
        if (!StringUtils.isEmpty(str)) {
            return str;
        }

        return getMacAddress2();
    }

    /**
     * 获取设备机器码
     */
    public static String getDeviceId2() {

        TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService("phone");
        // Unlike getDeviceIdentifier, there is no try here, so an exception from getDeviceId
        // propagates to the caller.
        String str = telephonyManager.getDeviceId();
        if (!StringUtils.isEmpty(str))
            return str;

        return getMacAddress2();
    }

    /**
     * 获取手机 mac 地址
     */
    public static String getMacAddress2() {
        WifiManager wifi = (WifiManager) appContext.getSystemService("wifi");
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * 获取操作系统版本号
     */
    public static String getOsVersion() {
        String res = "android " + Build.VERSION.RELEASE;
        if ((null == res) || ("".equals(res))) {
            res = "os_info";
        }

        return res;
    }

    /**
     * 获取设备品牌型号
     */
    public static String getModel() {
        // A null or empty model becomes the word "model"; getBrand below applies the same rule
        // with "brand".
        String temp = Build.MODEL;

        if ((null == temp) || (temp.equals(""))) {
            temp = "model";
        }

        return temp;
    }

    /**
     * 获取设备品牌
     */
    public static String getBrand() {
        String temp = Build.BRAND;

        if ((null == temp) || (temp.equals(""))) {
            temp = "brand";
        }

        return temp;

    }

    /**
     * 获取当前运行应用版本
     */
    public static String getVersionName() {
        // Stays "-1" if any step throws, for example when setContext has not been called and
        // appContext is null.
        String version = "-1";
        try {
            PackageManager pm = appContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(appContext.getApplicationInfo().packageName, 0);
            version = pi.versionName;
        } catch (Exception e) {
        }
        return version;
    }
}
