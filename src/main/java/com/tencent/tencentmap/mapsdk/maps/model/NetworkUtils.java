/*
 * Static network helpers: a Wi-Fi check through ConnectivityManager, a content-type test for WML,
 * and thin wrappers that pass a URL through normalizeUrl to HttpHelper. fetchUrl copies
 * HttpHelper's result into a FetchResult, or returns null when the fetch yields null.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.tencentmap.mapsdk.maps.render.BitmapUtil;
import com.tencent.tencentmap.mapsdk.maps.render.HttpHelper;
import com.tencent.tencentmap.mapsdk.maps.render.HttpResult;

import java.io.IOException;
import java.net.HttpURLConnection;

public class NetworkUtils {
    private static String normalizeUrl(String str) {
        return str;
    }

    public static boolean isWifiConnected(Context context) {
        try {
            // Type 1 is ConnectivityManager.TYPE_WIFI. No active network, any other type, or any
            // exception, such as a missing service, all give false.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.getType() == 1) {
                    return true;
                }
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    public static boolean isWmlResponse(String str) {
        return str != null && str.contains("vnd.wap.wml");
    }

    public static HttpURLConnection openConnection(String str, String str2, long j, long j2) throws IOException {
        return HttpHelper.openConnection(normalizeUrl(str), str2, j, j2);
    }

    public static FetchResult fetchUrl(String str) {
        HttpResult result = HttpHelper.fetch(normalizeUrl(str), BitmapUtil.getDefault());
        if (result == null) {
            return null;
        }
        FetchResult fetchResult = new FetchResult();
        // The reference is copied, so fetchResult.data and result.data point to the same array.
        fetchResult.data = result.data;
        fetchResult.mimeType = result.mimeType;
        return fetchResult;
    }
}
