/*
 * Builds the request URLs for transit, geocoding, route and navigation queries once, when the
 * class is first loaded. Three base URLs come from hosts read through ConfigManager under the keys
 * POI_HOST, ROUTE_HOST and NAV_HOST. A configured host is used only when Logger.enabled is true
 * and the host is non-empty; otherwise a built-in default host is used. Each endpoint is its base
 * URL plus a fixed query string, and several contain %s slots, so they are format templates rather
 * than finished URLs. All fields are static final, so a host changed after class loading has no
 * effect.
 */
package com.tencent.common.location;

import com.tencent.common.util.Logger;
import com.tencent.common.util.base.ConfigManager;
import com.tencent.common.util.base.StringUtils;

/**
 * 地图需要用到的Url
 */
public class MapUrls {
    /**
     * POI搜索Host
     */
    public final static String poiHost = ConfigManager.getInstance().getString
            ("POI_HOST");

    /**
     * 公交查询base url
     */
    public static final String busBaseUrl = "http://"
            + ((Logger.enabled && !StringUtils.isEmpty(poiHost)) ? poiHost : "transit.example");

    /**
     * 定位base url
     */
    public static final String locBaseUrl = "http://"
            + ((Logger.enabled && !StringUtils.isEmpty(poiHost)) ? poiHost : "geocode.example");

    /**
     * 根据定位点反编码成地址的url
     */
    public static final String locUrlFormat;

    /**
     * 关键字搜索的url
     */
    public static final String poiUrl;

    /**
     * 公交查询的url
     */
    public static final String busLineUrl;

    /**
     * 驾车查询的url
     */
    public static final String routeNavigationUrl;

    /**
     * 驾车查询的url
     */
    public static final String driveTimeUrl;


    /**
     * CMS查询的url
     */
    public static final String cmsUrl = busBaseUrl
            + "/?qt=cms&s=2&fm=1";

    /**
     * 查询详情的url
     */
    public static final String richUrl = busBaseUrl
            + "/?qt=rich&s=2&fm=1";

    /**
     * 联合搜索url
     */
    public static final String synmksUrl = busBaseUrl
            + "/?qt=synmks&s=2&fm=1&mp=70&enable_xp=1";

    /**
     * 路线Host
     */
    public final static String routeHost = ConfigManager.getInstance().getString
            ("ROUTE_HOST");

    /**
     * 路线base url
     */
    public static final String routeBaseUrl = "http://"
            + ((Logger.enabled && !StringUtils.isEmpty(routeHost)) ? routeHost : "transit.example");

    /**
     * 公交查询的url
     */
    public static final String busUrl;

    /**
     * 导航Host
     */
    public final static String navHost = ConfigManager.getInstance().getString
            ("NAV_HOST");

    /**
     * 导航base url
     */
    public static final String testBaseUrl = "http://"
            + ((Logger.enabled && !StringUtils.isEmpty(navHost)) ? navHost : "navigation.example");

    /**
     * 驾车导航的url
     */
    public static final String carNavUrl;

    /**
     * 驾车导航的url
     */
    public static final String carNavSimpleUrl;

    /**
     * 步行查询的url
     */
    public static final String walkUrl;

    /**
     * 公汽详情查询的url
     */
    public static final String busLineListUrl;

    /**
     * 驾车详情查询的url
     */
    public static final String driveUrl;

    /**
     * 基础搜索的url
     */
    public static final String baseSearchUrl = busBaseUrl
            + "/?qt=mbase&ver=1&s=2&fm=1&wd=%s&la=%s&lo=%s&output=jsonp&enable_xp=1";

    /**
     * 联想搜索的url
     */
    public static final String suggestUrl = busBaseUrl
            + "/?qt=sg&c=%s&wd=%s&tp=1&s=7&fm=1&referer=YOUR_REFERER&pf=Android&appversion=%s";


    static {
        // The static block runs after every field initializer above it, in textual order, so
        // busBaseUrl, locBaseUrl, routeBaseUrl and testBaseUrl are already set here; those
        // declarations must stay above this block. locUrlFormat takes two %s slots in px-then-py
        // order, so formatting with x and y gives base + "/loc?px=x&py=y&npois=0&enable_xp=1".
        locUrlFormat = locBaseUrl + "/loc?px=%s&py=%s&npois=0&enable_xp=1";
        poiUrl = busBaseUrl + "/?qt=mpoi&s=2&enable_xp=1";
        busLineUrl = busBaseUrl + "/?qt=busls&s=2&enable_xp=1";
        routeNavigationUrl = busBaseUrl + "/?qt=rn&s=2&fm=1&st=0&enable_xp=1";
        driveTimeUrl = busBaseUrl + "/?qt=dt&s=2&fm=1&enable_xp=1";

        // busUrl and walkUrl hang off routeBaseUrl (ROUTE_HOST) and the two carNav URLs off
        // testBaseUrl (NAV_HOST), while every other endpoint uses busBaseUrl (POI_HOST), so a
        // configured host moves only its own group.
        busUrl = routeBaseUrl
                + "/?qt=bus&s=2&fm=1&referer=YOUR_REFERER&pf=Android&appversion=%s";

        carNavUrl = testBaseUrl
                + "/?qt=carnav&s=2&fm=1&mt=2&referer=YOUR_REFERER&pf=Android&appversion=%s";
        carNavSimpleUrl = testBaseUrl + "/?qt=carnav&s=2&fm=1";
        walkUrl = routeBaseUrl + "/?qt=walk&s=2&fm=1";
        busLineListUrl = busBaseUrl + "/?qt=busls&tp=0&rn=10&s=2&fm=1";

        driveUrl = busBaseUrl + "/?qt=dt&s=2&fm=1";
    }

    /**
     * @return 签名 Key
     */
    public static String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * @return 协议版本
     */
    public static int getProtocolVersion() {
        return 0x02;
    }
}
