/*
 * Each of the three app lifecycle events (restore from background, entering background, exit) is
 * reported twice. It goes once through StatsReporter.reportIfFirstToday and once as a user event
 * sent to the server. Restore also saves the user's city and the selected city, and exit then runs
 * the app exit hook.
 */
package com.tencent.qqbus.abus.module.report;

import com.tencent.app.lifecycle.AppLifecycle;
import com.tencent.qqbus.abus.common.stats.GeneralStats;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.main.plugin.city_check.CityCheckPlugin;

/**
 * 为应用统一的上报行为
 */
public class ReportActions {

    public static void reportRestoreFromBackground(){
        StatsReporter.reportIfFirstToday(GeneralStats.backstageRestoreCount);
        new UserEventReporter().reportEvent(GeneralStats.backstageRestoreCount);

        CityCheckPlugin.saveUserCity();
        CityCheckPlugin.saveSelectedCity();
    }

    public static void reportEnterBackground(){
        StatsReporter.reportIfFirstToday(GeneralStats.backstageEntryCount);
        new UserEventReporter().reportEvent(GeneralStats.backstageEntryCount);
    }

    public static void reportExit(){
        StatsReporter.reportIfFirstToday(GeneralStats.userExitCount);
        new UserEventReporter().reportEvent(GeneralStats.userExitCount);

        AppLifecycle.onAppExit();
    }
}
