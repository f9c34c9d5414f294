/*
 * Holds a two-column table read from the areacode.ini asset and compares city names. loadAreaCodes
 * must run before any lookup, because areaCodes stays null until then. getAreaCode looks up by the
 * first column. findKey searches the second column with isSameCity and returns the matching first
 * column. Name comparisons ignore one trailing 市, so 广州市 and 广州 match.
 */
package com.tencent.qqbus.abus.module.city;

import android.content.Context;

import com.tencent.common.util.base.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AreaCodeTable {
    /**
     * Maps the first column to the second. loadAreaCodes replaces the whole map on every call.
     */
    private static HashMap areaCodes;

    public static String getAreaCode(String cityName) {
        return (String) areaCodes.get(cityName);
    }

    /**
     * 判断两个城市是否相同城市
     */
    public static boolean isSameAreaAs(String area, String otherCity) {
        // The area is compared with the table value stored under otherCity, not with otherCity
        // itself.
        final String otherCityAreaKey = getAreaCode(otherCity);
        return isSameCity(area, otherCityAreaKey);
    }

    /**
     * 根据城市名称查找对应的 key
     */
    public static String findKey(String area) {
        // HashMap order is unspecified, so when several values match, which key is returned is not
        // fixed. When nothing matches the result is null.
        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) (areaCodes.entrySet())) {
            if (isSameCity(area, entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * 判断两个城市名称是否相同
     */
    public static boolean isSameCity(String city1, String city2) {
        // An empty name never matches, not even another empty name.
        if (StringUtils.isEmpty(city1) || StringUtils.isEmpty(city2))
            return false;
        // Only one trailing 市 is stripped; for example, 广州市市 becomes 广州市.
        city1 = normalizeCity(city1);
        city2 = normalizeCity(city2);
        return city1.equals(city2);
    }

    /**
     * 判断两个城市是同一城市
     */
    public static boolean isSameAreaOrCity(String cityAreaKey, String otherCityAreaKey, String cityName) {
        // True when either the table lookup or the plain name comparison matches.
        return isSameAreaAs(cityAreaKey, otherCityAreaKey) || isSameCity(cityAreaKey, cityName);
    }

    private static String normalizeCity(String city) {
        if (city != null && city.endsWith("市"))
            city = city.substring(0, city.length() - 1);
        return city;
    }

    public static void loadAreaCodes(Context context) {
        areaCodes = new HashMap();
        try (InputStream inputStream = context.getAssets().open("areacode.ini");
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line = reader.readLine();
            while (line != null) {
                // Only lines of exactly two comma-separated fields are kept. Both "a,b,c" and "a,"
                // are skipped, because split drops trailing empty strings.
                String[] kv = line.split(",");
                if (kv.length == 2) {
                    areaCodes.put(kv[0], kv[1]);
                }
                line = reader.readLine();
            }
        } catch (IOException ignored) {
            // On a read failure the map keeps the rows read so far; if the asset cannot be opened,
            // the map stays empty.
            ignored.printStackTrace();
        }
    }
}
