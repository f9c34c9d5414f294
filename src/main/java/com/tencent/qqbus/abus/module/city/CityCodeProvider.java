/*
 * Static holder for the selected city, the selected area and the located city. Only the selected
 * city is persisted, in the abus.selectedcity preferences. init must run first, because it stores
 * the context that setSelectedCity writes with and loads the saved name. Setting the city or the
 * area also pushes the code found by AreaCodeTable.findKey to HttpClient.
 */
package com.tencent.qqbus.abus.module.city;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.common.net.HttpClient;
import com.tencent.common.util.base.StringUtils;

public class CityCodeProvider {
    private static Context appContext;

    private static String selectedCity = null;

    public static void init(Context context) {
        appContext = context;
        // The saved name is loaded only once per process. Later calls only replace the context.
        if (selectedCity == null) {
            SharedPreferences pref = context.getSharedPreferences("abus.selectedcity", Context.MODE_PRIVATE);
            String city = pref.getString("selectedCityName", "");
            // With nothing saved the city becomes "" rather than null.
            if (StringUtils.isEmpty(city)) {
                selectedCity = "";
            } else {
                selectedCity = city;
            }
        }
    }

    public static String getSelectedCity() {
        return selectedCity;
    }

    public static String getSelectedArea() {
        return selectedArea;
    }

    /**
     * Not persisted, and null until setSelectedArea is called.
     */
    private static String selectedArea = null;

    public static void setSelectedArea(String areaKey) {
        selectedArea = areaKey;
        // HttpClient receives null when findKey finds no matching entry.
        HttpClient.setAreaCode(getAreaKey());
    }

    public static String getAreaKey() {
        return AreaCodeTable.findKey(selectedArea);
    }

    public static String getCityCode() {
        return AreaCodeTable.findKey(getSelectedCity());
    }

    /**
     * The city the last GPS fix lies in, as the map names it; null until one is known. Never
     * persisted.
     */
    private static String locatedCity = null;

    public static String getLocatedCity() {
        return locatedCity;
    }

    public static void setLocatedCity(String city) {
        locatedCity = city;
    }

    public static String getLocationCityCode() {
        return AreaCodeTable.findKey(locatedCity);
    }

    public static void setSelectedCity(String selectedCity) {
        CityCodeProvider.selectedCity = selectedCity;
        HttpClient.setCityCode(getCityCode());
        SharedPreferences prefPerferences = appContext.getSharedPreferences("abus.selectedcity", Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread. The name is saved after HttpClient
        // has already received its code.
        prefPerferences.edit().putString("selectedCityName", selectedCity).commit();
    }
}
