package com.tencent.common.net;

import android.content.Context;

import com.tencent.nettrace.NetContext;
import com.tencent.nettrace.NetTypeResolver;
import com.tencent.nettrace.TextPayload;

/**
 * App-level HTTP helper: synchronous POSTs and the network state and place the app is in.
 */
public class HttpClient {

    private static final String USER_AGENT = "QQ Map Mobile";

    private static Context context;
    // 当前位置(1e6倍经纬度)和城市, 由定位和选城更新
    private static int latitude;
    private static int longitude;
    private static String areaCode;
    private static String cityCode;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * Blocks the calling thread (a background task); null when the request fails.
     */
    public static TextPayload post(String url, byte[] body) {
        return com.tencent.nettrace.HttpClient.post(url, USER_AGENT, body);
    }

    public static void setLatitude(int lat) {
        latitude = lat;
    }

    public static void setLongitude(int lng) {
        longitude = lng;
    }

    public static void setAreaCode(String code) {
        areaCode = code;
    }

    public static void setCityCode(String code) {
        cityCode = code;
    }

    /**
     * 0 no network, 1 Wi-Fi, 2 mobile.
     */
    public static int getNetworkType() {
        if (!NetContext.isNetworkAvailable()) {
            return 0;
        }
        return NetContext.isWifi() ? 1 : 2;
    }

    /**
     * The access-point type of NetTypeResolver (0 none, 1-4 wap APNs, 5 Wi-Fi, 6 other).
     */
    public static int getNetType() {
        return NetTypeResolver.getNetType();
    }
}
