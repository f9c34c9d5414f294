/*
 * Runs as a background service that refreshes boarding alerts for favorite lines in the selected
 * city about every 10 seconds until it is destroyed. Each cycle loads the line ids that pass
 * AlertFilter, updates and saves each line's nearest stop, and requests real-time data.
 * AlertOnLoadCallback then stamps and saves the returned lines, sends a local broadcast, and shows
 * the boarding dialog for lines whose checker reports an alert. If no line qualifies, all checker
 * states are cleared.
 */
package com.tencent.qqbus.abus.module.busalert.on;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.common.proto.message.ProfileCard;
import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.common.protocol.Report;
import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.common.route.model.LineIdQuery;
import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.util.Logger;
import com.tencent.qqbus.abus.QQBusApplication;
import com.tencent.qqbus.abus.common.config.RefreshTimeStore;
import com.tencent.qqbus.abus.common.favorite.FavoriteManager;
import com.tencent.qqbus.abus.common.geo.StopDistanceUtils;
import com.tencent.qqbus.abus.common.location.LocationInfo;
import com.tencent.qqbus.abus.common.location.LocationListener;
import com.tencent.qqbus.abus.common.location.LocationManager2;
import com.tencent.qqbus.abus.common.stats.ReminderEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.ui.AppStateUtils;
import com.tencent.qqbus.abus.module.appcheck.AppCheckManager;
import com.tencent.qqbus.abus.module.busalert.on.filter.AlertFilter;
import com.tencent.qqbus.abus.module.busalert.on.filter.FilterParams;
import com.tencent.qqbus.abus.module.city.CityCodeProvider;
import com.tencent.qqbus.resources.StringIds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

/**
 * 上车提醒服务
 */
public class AlertOnService extends IntentService implements LocationListener
{

    /**
     * 服务是否运行中
     */
    private volatile boolean running = true;

    /**
     * 需要上车提醒的线路id列表
     */
    private ArrayList stationIds;

    /**
     * 更新线路的刷新时间并保存
     * @param ids
     */
    void touchAlertTimes(ArrayList ids)
    {
        // Stamps every returned line with the current time and saves it.
        for (BusRouteInfo station : (ArrayList<BusRouteInfo>)ids)
        {
            station.setLastUpdated(System.currentTimeMillis());
            RouteCacheManager.getInstance().saveLine(station, true);
        }
    }

    /**
     * 通知到站
     * @param stations
     */
    void notifyArrivals(ArrayList stations)
    {
        Iterator iterator = stations.iterator();
        while (iterator.hasNext())
        {
            BusRouteInfo info = (BusRouteInfo)iterator.next();
            // Only lines whose cached copy is loaded can alert; others are skipped.
            if(AlertOnManager.getInstance().isAlerting(info.getId()))
            {
                StatsReporter.reportCount(ReminderEvents.boardPopup);
                // The dialog manager shows one dialog at a time, so later arrivals in the same
                // batch are counted but not shown while a dialog is open.
                notifyArrival(info.getId());
            }
        }
    }

    public AlertOnService()
    {
        super("StationAlertService");
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    /**
     * 运行期间每10秒刷新一次提醒数据
     * @param intent
     */
    @Override
    protected void onHandleIntent(Intent intent)
    {
        // onHandleIntent runs on the worker thread, and this loop keeps it busy until onDestroy
        // clears the volatile running flag.
        while (running)
        {
            // Added again each cycle, because onLocationChanged removes the listener after the
            // first fix.
            LocationManager2.getInstance().addListener(this);
            refreshAlerts();
            int i = 0;
            // Ten one-second sleeps, each checking running, so shutdown takes about a second
            // rather than the full 10.
            while (running && i++ < 10) {
                try
                {
                    Thread.sleep(1000L);
                }
                catch (InterruptedException e)
                {
                    // An interrupt is logged and the wait continues, so it does not end the loop.
                    e.printStackTrace();
                }
            }
        }
        LocationManager2.getInstance().removeListener(this);
    }

    /**
     * 刷新提醒数据
     */
    private void refreshAlerts()
    {
        // Order matters: the ids must be loaded before nearest stops are updated or the request is
        // built.
        loadStations();
        updateAlertStations();
        requestRouteUpdate();
    }

    /**
     * 请求线路实时信息
     */
    private void requestRouteUpdate()
    {
        if (stationIds == null || stationIds.size() == 0)
        {
            return;
        }

        LineIdQuery query = buildSearchParam();
        if (query != null)
        {
            // Results come back through AlertOnLoadCallback, which calls touchAlertTimes,
            // broadcastUpdate and notifyArrivals.
            RouteCacheManager.getInstance().requestLines(query, new AlertOnLoadCallback(this));
        }
    }

    /**
     * 显示上车提醒窗口
     * @param stationId
     */
    private void notifyArrival(String stationId)
    {
        Logger.info("tester","时间：" +Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE)+" ;类别:临时上车提醒，提醒用户上车");
        ProfileCard card = buildArrivalAlert(stationId);
        if (card != null)
        {
            // The service itself is the context, which is why the dialog uses a system alert
            // window.
            AlertOnDialogManager.getInstance().show(this, card);
        }
    }

    /**
     * 构造上车提醒内容
     * @param stationId
     * @return
     */
    private ProfileCard buildArrivalAlert(String stationId)
    {
        BusRouteInfo station = RouteCacheManager.getInstance().getLine(stationId);
        if (station == null)
            return null;

        String alertName = getString(StringIds.alert_bus_arriving);
        String alertCategory = getString(StringIds.alert_bus_to, station.getDestination());
        // Takes the stop at the line's current index; its getCity value becomes the card's
        // description, shown as the stop text.
        BusRouteMessage alertDesc = station.getStops().get(station.getCurrentIndex());
        String alertAuthor = station.getRouteName();
        boolean isFeatured = AppStateUtils.isAppInForeground(QQBusApplication.getInstance());
        ProfileCard card = new ProfileCard();
        card.setAuthor(alertAuthor);
        card.setCategory(alertCategory);
        card.setName(alertName);
        card.setDescription(alertDesc.getCity());
        // The line id travels in the avatar URL field, which the dialog's button handlers read
        // back.
        card.setAvatarUrl(station.getId());
        // Featured is true when the app is in the foreground, and it picks the dialog's title
        // icon.
        card.setFeatured(isFeatured);
        return card;
    }

    /**
     * 广播实时信息已更新
     */
    protected void broadcastUpdate()
    {
        Intent intent = new Intent("ACTION_BUSLINE_RTINFO_UPDATED");
        // The broadcast is local, so only receivers in this app's process get it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 构造线路查询参数
     * @return
     */
    private LineIdQuery buildSearchParam()
    {
        if (stationIds == null || stationIds.size() == 0)
            return null;

        LineIdQuery param = new LineIdQuery();
        Iterator iterator = stationIds.iterator();
        while (iterator.hasNext())
        {
            String id = (String)iterator.next();
            BusRouteInfo station = RouteCacheManager.getInstance().getLine(id);
            if (station != null)
            {
                Logger.info("tester", "alert on service update searchparam "+station.getRouteName());
                // Ids missing from the route cache are skipped, so the query can be left with no
                // lines.
                param.addLine(id, station.getSearchParam());
            }
        }
        return param;
    }

    /**
     * 更新线路的最近站点并保存
     */
    private void updateAlertStations()
    {
        if (stationIds == null || stationIds.size() == 0)
        {
            return;
        }

        for (String id : (ArrayList<String>)stationIds)
        {
            BusRouteInfo station = RouteCacheManager.getInstance().getLine(id);
            if (station != null)
            {
                StopDistanceUtils.applyNearestStop(station);
                // The line is saved even if applyNearestStop found no nearer stop.
                RouteCacheManager.getInstance().saveLine(station, true);
            }
        }
    }

    @Override
    public void onDestroy()
    {
        running = false;
        LocationManager2.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(LocationInfo info)
    {
        // Unregisters after the first non-null fix; onHandleIntent registers again next cycle.
        if (info != null)
            LocationManager2.getInstance().removeListener(this);
    }

    /**
     * 加载当前城市需要提醒的线路
     */
    private void loadStations()
    {
        if(stationIds != null)
        {
            // Cleared first, so when shouldAlert is false the list stays empty and the later steps
            // return early.
            stationIds.clear();
        }

        if (shouldAlert())
        {
            FilterParams filterParams = new FilterParams(null);
            stationIds = new AlertFilter(filterParams).apply((ArrayList) FavoriteManager.getInstance().findLinesMatching(CityCodeProvider.getSelectedCity()));
            // stationIds now holds the filter result, and stopIfNoAlerts checks it for null or
            // empty.
            stopIfNoAlerts();
        }
    }

    /**
     * 判断是否需要提醒
     * @return
     */
    private boolean shouldAlert()
    {
        boolean shouldAlert = false;
        if (RefreshTimeStore.getBooleanOrDefault("ALERT_NOTIFY_ON", true))
        {
            Report city = AppCheckManager.getInstance().findCityByCode(CityCodeProvider.getCityCode());
            // Alerts go ahead when the city is unknown, has no pinned field, or is pinned; a city
            // with hasPinned true and isPinned false gets none.
            if (city == null || !(city.hasPinned()) || city.isPinned())
            {
                shouldAlert = true;
            }
        }
        return shouldAlert;
    }

    /**
     * 没有需要提醒的线路时清除提醒状态
     */
    private void stopIfNoAlerts()
    {
        if (stationIds == null || stationIds.size() == 0)
        {
            // With nothing to alert, every checker is dropped, including its timestamp, so later
            // lookups start from fresh enabled states.
            AlertOnManager.getInstance().clearStates();
        }
    }
}
