/*
 * An Application subclass that stores itself in a static field during onCreate and then calls a
 * fixed sequence of service initializers. getInstance and getAppContext give that object to code
 * that has no Context at hand. release saves favorites, then calls AppInitializer.release and
 * CommonManager.prepare.
 */
package com.tencent.qqbus.abus;

import android.app.Application;
import android.content.Context;

import com.tencent.common.AppInitializer;
import com.tencent.common.CommonManager;
import com.tencent.common.account.manager.AccountManager;
import com.tencent.common.network.NetworkChecker;
import com.tencent.common.util.Logger;
import com.tencent.qqbus.abus.common.QQBusReceiver;
import com.tencent.qqbus.abus.common.favorite.FavoriteManager;
import com.tencent.qqbus.abus.common.location.LocationManager2;
import com.tencent.qqbus.abus.module.appcheck.AppCheckManager;
import com.tencent.qqbus.abus.module.city.CityCodeProvider;
import com.tencent.qqbus.abus.module.city.CityInitializer;
import com.tencent.tencentmap.mapsdk.maps.TencentMapCore;

public class QQBusApplication extends Application
{
    /**
     * This field is null until onCreate runs, and onCreate is the only place that sets it.
     */
    private static QQBusApplication instance = null;

    public void onCreate()
    {
        super.onCreate();
        Logger.info("appdev", "QQBusApplication::onCreate");
        // This is assigned before any init call, so code reached from those calls already gets
        // this object from getInstance.
        instance = this;
        CommonManager.init(this);
        scheduleNetworkCheck();
        AppInitializer.init(this);
        TencentMapCore.setAppName("QQBus");
        CityCodeProvider.init(this);
        FavoriteManager.getInstance().loadFavorites();
        CityInitializer.init(this);
        LocationManager2.getInstance().init(this);
        QQBusReceiver.getInstance().register();
        AccountManager.getInstance().loadAvatarIfNeeded(null);
        AppCheckManager.getInstance().init(this);
    }

    private void scheduleNetworkCheck()
    {
        NetworkChecker.check(new NetworkCheckTask(this));
    }

    public void release()
    {
        FavoriteManager.getInstance().saveFavorites();
        AppInitializer.release();
        CommonManager.prepare();
    }

    public static QQBusApplication getInstance()
    {
        return instance;
    }

    /**
     * Call this only after onCreate has run: before that, getInstance returns null and the
     * getBaseContext call throws NullPointerException.
     */
    public static Context getAppContext()
    {
        return getInstance().getBaseContext();
    }
}
