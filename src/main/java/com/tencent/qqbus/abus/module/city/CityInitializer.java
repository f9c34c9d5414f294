package com.tencent.qqbus.abus.module.city;

import android.content.Context;

import com.tencent.common.net.HttpClient;

public class CityInitializer {
    /**
     * Loads the city table from areacode.ini and hands the stored city's code to the HTTP client.
     * CityCodeProvider.init must have run first.
     */
    public static void init(Context context) {
        AreaCodeTable.loadAreaCodes(context);
        HttpClient.setCityCode(CityCodeProvider.getCityCode());
    }
}
