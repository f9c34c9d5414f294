/*
 * Runs the lower-level module setup once at startup from the Application. It records the app
 * version read through DeviceInfo and registers a toast task to run when the network becomes
 * unavailable. It then sets up storage, config, SIM, sensor, network and HTTP helpers, and hands a
 * NetworkManager to NetContext. getAppVersion returns the stored version, which stays an empty
 * string until init has run.
 */
package com.tencent.common;

import android.app.Application;
import android.content.Context;

import com.tencent.common.net.HttpClient;
import com.tencent.common.telephony.DeviceInfo;
import com.tencent.common.telephony.SimHelper;
import com.tencent.common.util.base.ConfigManager;
import com.tencent.common.util.base.BaseInitializer;
import com.tencent.common.util.env.AppHolder;
import com.tencent.common.util.env.StorageUtil;
import com.tencent.common.location.NotificationHelper;
import com.tencent.common.location.OrientationSensor;
import com.tencent.common.data.route.format.ContextHolder;
import com.tencent.common.net.NetworkManager;
import com.tencent.common.net.NetworkMonitor;
import com.tencent.nettrace.NetContext;

public class CommonManager {

    /**
     * Empty until init runs; after that it holds the package versionName, or "-1" if that lookup
     * threw.
     */
    private static String appVersion = "";

    /**
     * 这里是底层模块的初始化工作
     */
    public static void init(Application app) {
        // Must come before the next line, because getVersionName reads this stored context;
        // without it, that method's catch would yield "-1".
        DeviceInfo.setContext(app);
        setAppVersion(DeviceInfo.getVersionName());
        checkNetworkAvailable(app);
        StorageUtil.init(app, "v2");
        ConfigManager.init(app);
        AppHolder.setApplication(app);
        BaseInitializer.init(app);
        SimHelper.init(app);
        NotificationHelper.init(app);
        OrientationSensor.init(app);
        NetworkManager.init(app);
        ContextHolder.setContext(app);
        HttpClient.init(app);
        new NetworkMonitor();
        NetContext.getInstance().init(new NetworkManager());
    }


    public static void prepare() {
    }

    private static void checkNetworkAvailable(Context context) {
        // The registered task posts a ToastShower to the main thread, so the toast is not shown on
        // whatever thread reports the outage.
        NetworkMonitor.setOnUnavailable(new NetworkToastTask(context));
    }

    public static String getAppVersion() {
        return appVersion;
    }

    private static void setAppVersion(String version) {
        appVersion = version;
    }
}
