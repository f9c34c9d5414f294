/*
 * Keeps the list of alight alerts, one TagList per line id held in its label, and persists it
 * under "alert_off_list". reload merges entries from an older cache key and drops lines that are
 * no longer favorites. getNextAlert filters alerts to the selected city, refreshes each line's
 * stop history, keeps lines whose alert is on and whose route area contains the current location,
 * and sorts them with AlertOffComparator to pick one.
 */
package com.tencent.qqbus.abus.module.busalert.off;

import com.tencent.common.proto.message.ItemsContainer;
import com.tencent.common.proto.message.PageRange;
import com.tencent.common.proto.message.TagList;
import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.common.data.cache.ImageCacheManager;
import com.tencent.common.data.route.format.DistanceFormatter;
import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.qqbus.abus.common.config.RefreshTimeStore;
import com.tencent.qqbus.abus.common.favorite.FavoriteManager;
import com.tencent.qqbus.abus.common.geo.StopDistanceUtils;
import com.tencent.qqbus.abus.common.location.LocationInfo;
import com.tencent.qqbus.abus.common.location.LocationManager2;
import com.tencent.qqbus.abus.module.busalert.on.AlertOnManager;
import com.tencent.qqbus.abus.module.busalert.on.BusAlertChecker;
import com.tencent.qqbus.abus.module.city.CityCodeProvider;
import com.tencent.qqbus.abus.module.city.AreaCodeTable;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 下车提醒管理类
 */
public class AlertOffManager
{

    /**
     * 列表数据
     */
    private ItemsContainer alertList = new ItemsContainer();

    /**
     * 唯一实例
     */
    private static AlertOffManager instance;

    /**
     * 获取实例
     * @return
     */
    public static AlertOffManager getInstance()
    {
        // Lazy singleton without locking; each caller shares the same alertList.
        if (null == instance)
        {
            instance = new AlertOffManager();
        }
        return instance;
    }

    /**
     * 重新加载
     */
    public void reload()
    {
        // The container is replaced, not cleared, so the stored list is loaded into an empty
        // container.
        alertList = new ItemsContainer();
        ImageCacheManager.getInstance().load("alert_off_list", alertList);
        // Entries from the older cache are appended without checking for an entry that already has
        // the same id, so duplicates are possible.
        loadOffList();
        // Runs after the merge, so migrated entries are checked against favorites too.
        clearStaleAlerts();
    }

    /**
     * 清理已不在收藏中的线路的提醒
     */
    private void clearStaleAlerts()
    {
        // Ids are collected first and removed afterwards; removing from the list during the
        // for-each would throw ConcurrentModificationException.
        ArrayList<String> staleIds = new ArrayList<String>();
        for (TagList alert : (ArrayList<TagList>) alertList.getItems())
        {
            String stationId = alert.getLabel();
            if (!FavoriteManager.getInstance().containsFavorite(stationId))
            {
                staleIds.add(stationId);
            }
        }

        for (String staleId : staleIds)
        {
            // removeAlert removes only the first entry with this id, and nothing here saves the
            // shrunken list.
            removeAlert(staleId);
            BusRouteInfo info = RouteCacheManager.getInstance().getLine(staleId);
            if (null != info)
            {
                // Resets the cached line's transport to -1 and its nearest stop to null, then
                // saves it, so the line holds no alert state.
                info.setTransport(-1);
                info.setNearestStop(null);
                RouteCacheManager.getInstance().saveLine(info, true);
            }
        }
        staleIds.clear();
    }

    /**
     * 加载数据
     */
    private void loadOffList()
    {
        ArrayList<String> cache = (ArrayList<String>) ImageCacheManager.getInstance().get("station_alert_manager_offlist");
        if (null != cache)
        {
            for (String stationId : cache)
            {
                TagList alert = new TagList();
                alert.setLabel(stationId);
                alert.setEnabled(false);
                alertList.getItems().add(alert);
            }
        }
        // The older key is removed even when it held nothing, so the migration runs at most once
        // per stored value.
        ImageCacheManager.getInstance().remove("station_alert_manager_offlist");
    }


    /**
     * 根据条件过滤数据
     * @param cityName
     * @return
     */
    public ArrayList filterAlertsByLine(String cityName)
    {
        ArrayList<TagList> ret = new ArrayList<TagList>();
        for(TagList alert : (ArrayList<TagList>)alertList.getItems())
        {
            // Alerts whose line is missing from the route cache are left out, whatever their city.
            BusRouteInfo station = RouteCacheManager.getInstance().getLine(alert.getLabel());
            if (null != station)
            {
                if (AreaCodeTable.isSameCity(cityName, station.getCityName()))
                {
                    // The returned list is new, but it holds the same TagList objects, so changes
                    // to them show up in alertList.
                    ret.add(alert);
                }
            }
        }
        return ret;
    }

    /**
     * 保存列表数据
     */
    public void saveOffList()
    {
        ImageCacheManager.getInstance().save("alert_off_list", alertList);
    }

    /**
     * 查找指定线路id的下车提醒对象
     * @param stationId
     * @return
     */
    public TagList findAlert(String stationId)
    {
        TagList found = null;
        for (TagList alert : (ArrayList<TagList>) alertList.getItems())
        {
            // A linear scan that returns the first match, or null; each entry's label must be
            // non-null.
            if (alert.getLabel().equals(stationId))
            {
                found = alert;
                break;
            }
        }
        return found;
    }

    /**
     * 根据线路id移除下车提醒对象
     * @param stationId
     */
    public synchronized void removeAlert(String stationId)
    {
        TagList alert = findAlert(stationId);
        if (alert != null)
        {
            // Changes stay in memory until saveOffList is called.
            alertList.getItems().remove(alert);
        }
    }

    /**
     *  添加指定线路id的下车提醒对象
     * @param stationId
     */
    public void addAlert(String stationId)
    {
        TagList alert = findAlert(stationId);
        if (null == alert)
        {
            alert = new TagList();
            alert.setLabel(stationId);
            // Whether the entry is new or existing, it ends up disabled, and the whole list is
            // saved each time.
            alert.setEnabled(false);
            alertList.getItems().add(alert);
        }
        else
        {
            alert.setEnabled(false);
        }
        saveOffList();
    }

    /**
     *  判断当前城市的线路列表是否为空
     * @return
     */
    public boolean isAlertListEmpty()
    {
        ArrayList<TagList> filtered = new ArrayList<TagList>();
        // Copies the filtered list only to take its size; the result is true when the selected
        // city has no alerts with cached lines.
        for (TagList item : (ArrayList<TagList>) filterAlertsByLine(CityCodeProvider.getSelectedCity()))
        {
            filtered.add(item);
        }
        return (filtered.size() == 0);
    }

    /**
     * 获取当前位置需要下车提醒的线路，没有时返回null
     * @return
     */
    public TagList getNextAlert()
    {
        TagList nextAlert = null;
        // With ALERT_NOTIFY_ON off, the method returns null without touching any alert.
        if (RefreshTimeStore.getBooleanOrDefault("ALERT_NOTIFY_ON", true))
        {
            ArrayList<TagList> filtered = new ArrayList<TagList>();
            ArrayList<TagList> cityList = filterAlertsByLine(CityCodeProvider.getSelectedCity());
            for (TagList item : cityList)
            {
                BusRouteInfo info = RouteCacheManager.getInstance().getLine(item.getLabel());
                if (info != null)
                {
                    // Updates the alert's stop history even for lines that are then left out of
                    // the result.
                    refreshStation(info);
                    if (info.isAlertOn() && this.isWithinRange(info))
                    {
                        filtered.add(item);
                    }
                }
            }

            // pickNearest needs a non-empty list, so the empty case returns null here.
            nextAlert = (filtered.size() == 0) ? null : pickNearest(filtered);
        }
        return nextAlert;
    }

    /**
     * 按提醒时间和到站时间排序，返回排在第一位的对象
     * @param stations
     * @return
     */
    public TagList pickNearest(ArrayList stations)
    {
        // Sorts the caller's list in place, then takes its head; an empty list throws on get(0).
        Collections.sort(stations, new AlertOffComparator(this));
        return (TagList) stations.get(0);
    }

    /**
     * 获取线路的到站时间，没有时返回-1
     * @param alert
     * @return
     */
    long getArrivalTime(TagList alert)
    {
        String stationId = alert.getLabel();
        long arrivalTime = -1;
        BusRouteInfo station = RouteCacheManager.getInstance().getLine(stationId);
        if (null != station && station.hasRefreshTime())
        {
            // The line's refresh time is used as the arrival time; -1 makes a line without one
            // sort after any larger time.
            arrivalTime = station.getRefreshTime();
        }
        return arrivalTime;
    }

    /**
     * 获取线路的上车提醒时间，没有时返回-1
     * @param alert
     * @return
     */
    long getAlertTime(TagList alert)
    {
        String stationId = alert.getLabel();
        long alertTime = -1;
        BusAlertChecker computer = AlertOnManager.getInstance().getOrCreateState(stationId);
        if (null != computer && computer.hasTimestamp())
        {
            // This timestamp is set by AlertOnManager.setAlerted when the user answers the
            // boarding dialog.
            alertTime = computer.getTimestamp();
        }
        return alertTime;
    }

    /**
     * 更新线路的最近站点记录
     * @param station
     */
    private void refreshStation(BusRouteInfo station)
    {
        TagList alert = findAlert(station.getId());
        // Lines that are not loaded leave the alert unchanged.
        if (station.isLoaded())
        {
            StopDistanceUtils.applyNearestStop(station);
            ArrayList stopResult = StopDistanceUtils.findNearestStop(station);
            // Only the first element of the result is used; -1 means no stop was found.
            int preIndex = (stopResult.size() > 0) ? ((Integer) stopResult.get(0)) : -1;
            if (preIndex >= 0)
            {
                updateStationHistory(station, alert, preIndex);
            }
            else
            {
                // With no nearby stop, the alert is disabled and its stop history is cleared.
                alert.setEnabled(false);
                alert.clearValues();
            }
        }
    }

    /**
     * 记录最近两次不同的站点序号
     * @param station
     * @param alert
     * @param preIndex
     */
    private void updateStationHistory(BusRouteInfo station, TagList alert, int preIndex)
    {
        // Keeps the last two distinct consecutive stop indices: [] then 3 gives [3], 3 again
        // leaves [3], 5 gives [3,5], 5 again leaves it, and 7 gives [5,7].
        if (alert.getValues().size() > 0)
        {
            if (alert.getValues().size() > 1)
            {
                // With two entries, the newer one is at index 1, so the older one at index 0 is
                // dropped first.
                if ( ((Integer) alert.getValues().get(1)).intValue() != preIndex)
                {
                    alert.getValues().remove(0);
                    alert.getValues().add(preIndex);
                }
            }
            else
            {
                if ( ((Integer) alert.getValues().get(0)).intValue() != preIndex)
                {
                    alert.getValues().add(preIndex);
                }
            }
        }
        else {
            alert.getValues().add(preIndex);
        }
    }

    /**
     * 判断当前位置是否在线路的范围内
     * @param station
     * @return
     */
    private boolean isWithinRange(BusRouteInfo station)
    {
        LocationInfo myLocation = LocationManager2.getInstance().getLocation();
        if (null != myLocation)
        {
            // True as soon as any route segment's bounding rectangle contains the location, with
            // longitude as x and latitude as y.
            for (PageRange range : (ArrayList<PageRange>)station.getRoutePoints())
            {
                if (DistanceFormatter.toBoundingRect(range).contains(myLocation.latLng.getLongitude(), myLocation.latLng.getLatitude()))
                {
                    return true;
                }
            }
            return false;
        }
        else
        {
            // No known location counts as out of range, so getNextAlert picks nothing.
            return false;
        }
    }
}
