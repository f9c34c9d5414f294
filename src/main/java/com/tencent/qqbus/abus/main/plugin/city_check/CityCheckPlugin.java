/*
 * Checks the user's city once a location arrives and helps choose a city that has real-time bus
 * data. start records whether a city is already selected and registers GpsLocationCallback, which
 * stores the located city and sets cityCheckDone. checkCity then posts CityCheckTask to the main
 * thread once. That task switches the city automatically, asks in a confirm dialog, or opens
 * CitySelectDialog with the names from loadCityNames. Every choice ends in switchCity, which saves
 * the selection and sends a local broadcast.
 */
package com.tencent.qqbus.abus.main.plugin.city_check;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.common.proto.message.PageRange;
import com.tencent.common.protocol.Report;
import com.tencent.common.util.base.StringUtils;
import com.tencent.common.util.base.MainThreadHandler;
import com.tencent.qqbus.abus.common.config.ShareFlags;
import com.tencent.qqbus.abus.common.location.LocationInfo;
import com.tencent.qqbus.abus.common.location.LocationManager2;
import com.tencent.qqbus.abus.common.map.mapwraper.MapFactory;
import com.tencent.qqbus.abus.common.stats.GeneralStats;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.view.ConfirmDialog;
import com.tencent.qqbus.abus.main.plugin.Plugin;
import com.tencent.qqbus.abus.module.appcheck.AppCheckManager;
import com.tencent.qqbus.abus.module.city.CityCodeProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 地点检测与设置
 */
public class CityCheckPlugin implements Plugin {

    /**
     * Weak, so the plugin does not keep the starting context alive; each reader must handle get()
     * returning null.
     */
    WeakReference contextRef;

    /**
     * 启动时是否还没有已选城市。
     */
    boolean gpsLocated = false;

    /**
     * 是否已经拿到定位结果
     */
    boolean cityCheckDone = false;

    @Override
    public boolean start(Context context) {
        contextRef = new WeakReference(context);
        // True exactly when no city was selected at start; CityCheckTask then forces a choice
        // instead of offering a switch.
        gpsLocated = StringUtils.isEmpty(CityCodeProvider.getSelectedCity());

        LocationManager2.getInstance().addListener(new GpsLocationCallback(this));
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }

    /**
     * Shared, lazily built list of supported city names; CityItemClickListener and CityNotifyTask
     * read it directly after showCitySelectDialog has loaded it.
     */
    static List cityNames = null;

    /**
     * Set once AppCheckManager returns a non-null list; after that, the list is refilled only
     * while it is empty.
     */
    static boolean serverCitiesLoaded = false;

    private static List loadCityNames() {
        if (cityNames == null) {
            cityNames = new ArrayList();
        }
        // Filled while empty or until the server list has been read, so cities that AppCheckManager
        // returns later are picked up on a later call.
        if (cityNames.isEmpty() || !serverCitiesLoaded) {
            ArrayList cities = AppCheckManager.getInstance().getCityList();

            if (cities != null) {
                serverCitiesLoaded = true;
                Iterator i = cities.iterator();
                while (i.hasNext()) {
                    Report report = (Report) i.next();
                    if (!cityNames.contains(report.getTag())) {
                        cityNames.add(report.getTag());
                    }
                }
            }
        }

        // When ShareFlags.pending is true, 北京 is appended if it is absent. With a null server list
        // and pending false, the result stays empty.
        if (!cityNames.contains("北京")) {
            if (ShareFlags.pending) {
                cityNames.add("北京");
            }
        }
        return cityNames;
    }

    /**
     * 发送广播
     */
    void sendBroadcast(Context context, String source) {
        Intent intent = new Intent();
        intent.setAction(source);
        android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    boolean cityChecking = false;

    /**
     * 定位完成后检查城市，只执行一次
     */
    public void checkCity(final Context context) {
        // Runs only when AppCheckManager reports a manual check and a location has already
        // arrived. cityChecking then stays true, so only the first qualifying call posts the task;
        // a call made before the location callback does nothing and is not retried.
        if (AppCheckManager.getInstance().isManualCheck() && cityCheckDone && !cityChecking) {
            cityChecking = true;
            MainThreadHandler.post(new CityCheckTask(this, context));
        }
    }

    /**
     * 询问用户是否切换城市
     */
    void askSwitchCity(String cityName, Context context) {
        // cityName is the located city; the confirm button switches to it and the cancel button
        // only dismisses the dialog.
        String content = "实时公交现已支持" + cityName + "，\n是否切换？";

        {
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.bindButtons();
            dialog.setMessage(content);
            dialog.getPositiveButton().setOnClickListener(new CityConfirmClickListener(this, dialog, context, cityName));
            dialog.getNegativeButton().setOnClickListener(new ConfirmDismissListener(this, dialog));
            dialog.show();
        }

    }

    public static void saveUserCity() {
        String userCity = CityCodeProvider.getLocatedCity();
        if (!StringUtils.isEmpty(userCity)) {
            StatsReporter.report(GeneralStats.userLocateCity, "userCity", userCity);
        }

    }

    public static void saveSelectedCity() {
        String userCity = CityCodeProvider.getSelectedCity();
        if (!StringUtils.isEmpty(userCity)) {
            StatsReporter.report(GeneralStats.userSelectCity, "selectedCity", userCity);
        }
    }

    private static String currentCityName() {
        LocationInfo location = LocationManager2.getInstance().getLocation();
        return location != null ? cityNameOf(location.latLng) : "";
    }

    static String cityNameOf(PageRange latLng) {
        String city = latLng != null ?
                MapFactory.getMapProvider().getLabel(latLng) : null;

        // For example, the label 深圳市 becomes 深圳; a null position or an empty label yields an empty
        // string.
        return StringUtils.isEmpty(city) ? "" : stripCitySuffix(city);
    }

    private static String stripCitySuffix(String city) {
        // Callers pass a non-empty string; an empty one would make substring(-1) throw.
        if (city.substring(city.length() - 1).equals("市")) {
            city = city.substring(0, city.length() - 1);
        }
        return city;
    }

    public static boolean isCurrentCityAvailable() {
        return isCityNameAvailable(currentCityName());
    }

    public static boolean isCityAvailable(PageRange latLng) {
        final String city = MapFactory.getMapProvider().getLabel(latLng);
        return isCityNameAvailable(city);
    }

    private static boolean isCityNameAvailable(String city) {
        // An empty name is never available; any other name is compared, after the suffix is
        // stripped, against a list that loadCityNames may refill on this call.
        return StringUtils.isEmpty(city) ? false : loadCityNames().contains(stripCitySuffix(city));
    }

    /**
     * 显示城市选择框
     */
    final void showCitySelectDialog() {
        final Context context = (Context) contextRef.get();
        if (context == null) {
            return;
        }

        final String city = currentCityName();

        final CitySelectDialog dialog = new CitySelectDialog(context);
        String content = "您当前所在城市（" + city + "）暂未提供实时公交服务，您可以选择以下城市体验：";
        dialog.setInfo(content);
        dialog.setCities(loadCityNames());
        dialog.listView.setOnItemClickListener(new CityItemClickListener(this, dialog, context));
        // Runs on every dismiss. After an item is picked, CityItemClickListener dismisses first,
        // so this task may switch to 厦门 before the picked city is saved, and the picked city
        // remains selected.
        dialog.setDismissAction(new CityNotifyTask(this, context));

        // 只在Activity未结束时显示
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    final void switchCity(Context context, String cityName) {
        CityCodeProvider.setSelectedCity(cityName);
        sendBroadcast(context, "ACTION_SELECT_CITY_CHANGE");
    }
}
