/*
 * Holds one shared list of city entries for offline download. refreshCities rebuilds the list from
 * the tagged reports in AppCheckManager's city list, asking the map data object for the entries of
 * each tag. updateProgress and updateStatus then write into the matching entries, and findCity,
 * isDownloading and the adapter read them. Loading matches names by containment, while every later
 * lookup needs b to be exactly equal.
 */
package com.tencent.qqbus.abus.mine.citydownload;

import android.content.Context;

import com.tencent.common.protocol.Report;
import com.tencent.qqbus.abus.module.appcheck.AppCheckManager;
import com.tencent.tencentmap.mapsdk.maps.b.a;
import com.tencent.tencentmap.mapsdk.maps.b.c;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CityDownloadManager {
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static CityDownloadManager instance;
    /**
     * CopyOnWriteArrayList lets callers iterate a snapshot while a refresh clears and refills the
     * list, without ConcurrentModificationException.
     */
    private List<a> downloads = new CopyOnWriteArrayList<a>();

    public static CityDownloadManager getInstance() {
        if (instance == null) {
            instance = new CityDownloadManager();
        }
        return instance;
    }

    /**
     * Returns the live list rather than a copy, so anyone holding it sees later refreshes.
     */
    public List<a> getDownloads() {
        return this.downloads;
    }

    public boolean isDownloading() {
        for (a city : this.downloads) {
            // Statuses 2, 3 and 4 count as active; any other value is skipped.
            if (city.i != 3 && city.i != 4 && city.i != 2) continue;
            return true;
        }
        return false;
    }

    public void refreshCities(Context context) {
        c mapData = new c(context);
        mapData.a();
        ArrayList cityList = AppCheckManager.getInstance().getCityList();
        // When no city list is available, the previous entries are kept untouched.
        if (cityList != null) {
            this.downloads.clear();
            Iterator iterator = cityList.iterator();
            while (iterator.hasNext()) {
                String tag;
                Report report = (Report)iterator.next();
                if (!report.hasTag()) continue;
                this.loadCities(mapData, tag = report.getTag());
            }
        }
    }

    public a findCity(String name) {
        Iterator<a> iterator = this.downloads.iterator();
        while (iterator.hasNext()) {
            a city = iterator.next();
            if (!city.b.equals(name)) continue;
            return city;
        }
        return null;
    }

    private void loadCities(c mapData, String cityName) {
        // Only entries whose b overlaps the tag by containment are kept; nothing checks for
        // duplicates across tags.
        for (a city : (List<a>)mapData.a(cityName)) {
            if (!this.matches(city.b, cityName)) continue;
            this.downloads.add(city);
        }
    }

    // Either name containing the other counts as a match
    private boolean matches(String first, String second) {
        // For example, Xian and Xian Shi match in either argument order, while Xian and Nanjing do
        // not.
        if (first.contains(second) || second.contains(first)) {
            return true;
        }
        return false;
    }

    public void updateProgress(String name, long total, long downloaded) {
        int index = 0;
        while (index < this.downloads.size()) {
            a city = this.downloads.get(index);
            // Every entry with an equal b is updated, not just the first.
            if (city.b.equals(name)) {
                city.g = total;
                city.h = downloaded;
            }
            ++index;
        }
    }

    public void updateStatus(String name, int status) {
        int index = 0;
        while (index < this.downloads.size()) {
            a city = this.downloads.get(index);
            if (city.b.equals(name)) {
                city.i = status;
            }
            ++index;
        }
    }
}
