/*
 * Holds static state for the map SDK and small helpers around it. initialize stores the
 * application context and screen density, configure reads the developer key from the manifest, and
 * getAuthUrl joins key and package into the key-check URL, so both should run before it. The other
 * helpers convert between degrees and integer millionths, open and decode assets, fetch bytes over
 * HTTP, and copy bitmaps into ARGB_8888.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

/**
 * SDK-wide state (auth status and date, key, bitmap cache, density) and small bitmap, asset and
 * coordinate helpers.
 */
public class BitmapUtil {
    /** Host of the key check; the stand-in server answers it through the HTTP proxy setting. */
    private static final String AUTH_BASE = "http://mapauth.example/check";
    public static BitmapCache bitmapCache = null;
    /**
     * authStatus starts at TRYING and the date fields at 0; nothing in this class changes them.
     */
    public static AuthStatus authStatus = AuthStatus.TRYING;
    public static int authYear = 0;
    public static int authMonth = 0;
    public static int authDay = 0;
    /** Screen density handed to the engine. */
    public static float tileFormat = 1.0F;
    private static Context appContext;
    private static String authKey;

    public static void initialize(Context context) {
        // Keeps the application context rather than the one passed in, so an Activity given here
        // is not held on to.
        appContext = context.getApplicationContext();
        // density is 1.0 on a baseline screen and 2.0 on an xhdpi one; before initialize runs
        // tileFormat stays 1.0.
        tileFormat = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Reads the developer key from the manifest meta-data "TencentMapSDK"; without it the key is
     * null.
     */
    public static void configure(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, which also leaves the key
            // null.
            Bundle meta = info.metaData;
            authKey = meta == null ? null : meta.getString("TencentMapSDK");
        } catch (PackageManager.NameNotFoundException e) {
            authKey = null;
        }
    }

    public static String getAuthKey() {
        return authKey;
    }

    public static String getAuthUrl() {
        // Without initialize the pkg parameter is empty, and without a key the key parameter is
        // empty; e.g. key k and package p give AUTH_BASE?key=k&pkg=p.
        String pkg = appContext == null ? "" : appContext.getPackageName();
        try {
            return AUTH_BASE + "?key=" + URLEncoder.encode(authKey == null ? "" : authKey, "UTF-8")
                    + "&pkg=" + URLEncoder.encode(pkg, "UTF-8");
        } catch (IOException e) {
            // UnsupportedEncodingException is an IOException; every Java platform supports UTF-8,
            // so this bare-URL fallback is not expected to run.
            return AUTH_BASE;
        }
    }

    public static String getUserAgent() {
        return "TencentMapSDK Android";
    }

    public static String getDefault() {
        return getUserAgent();
    }

    public static String getCacheSuffix() {
        return "";
    }

    /**
     * Returns null on any failure.
     */
    public static byte[] downloadBytes(String url) {
        HttpResult result = HttpHelper.fetch(url, getUserAgent());
        // A null result from HttpHelper.fetch maps to null; otherwise the result's data array is
        // returned as is.
        return result == null ? null : result.data;
    }

    /** Degrees to integer millionths, truncated toward zero. */
    public static GeoPoint toGeoPoint(LatLng latLng) {
        // e.g. 39.9087654321 degrees gives 39908765, dropping the digits past the sixth decimal.
        return new GeoPoint((int) (latLng.latitude * 1.0E6D), (int) (latLng.longitude * 1.0E6D));
    }

    public static LatLng toLatLng(GeoPoint geoPoint) {
        // Reverses toGeoPoint apart from the dropped digits, e.g. 39908765 gives 39.908765.
        return new LatLng(geoPoint.getLatitude() / 1.0E6D, geoPoint.getLongitude() / 1.0E6D);
    }

    public static InputStream openAsset(Context context, String name) throws IOException {
        return context.getAssets().open(name);
    }

    public static InputStream openStream(Context context, String name) {
        try {
            // Any IOException, such as a missing asset, becomes null, so callers test for null
            // instead of catching.
            return openAsset(context, name);
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap loadAsset(Context context, String name) {
        InputStream is = openStream(context, name);
        if (is == null) {
            return null;
        }
        try {
            // decodeStream also returns null when the bytes are not a decodable image.
            return BitmapFactory.decodeStream(is);
        } finally {
            // The stream is closed even when decoding throws; a failure to close is ignored and
            // does not replace the result.
            try {
                is.close();
            } catch (IOException e) {
            }
        }
    }

    public static Bitmap loadAssetBitmap(Context context, String name) {
        return loadAsset(context, name);
    }

    /** A bitmap that can be drawn into a texture: converted to ARGB_8888 when needed. */
    public static Bitmap prepare(Bitmap bitmap) {
        // Null and bitmaps already in ARGB_8888 come back as the same object; any other bitmap is
        // copied and the original is left untouched.
        if (bitmap == null || bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            return bitmap;
        }
        // Bitmap.copy returns null when the conversion is unsupported or memory cannot be
        // allocated.
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    public static Bitmap createBitmap(Bitmap bitmap) {
        // Unlike prepare, this copies every non-null bitmap, even one already in ARGB_8888, and
        // the copy is immutable.
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        try {
            // Only out-of-memory is turned into null; a width or height of 0 still throws
            // IllegalArgumentException.
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap convertToAlpha(Bitmap bitmap) {
        // extractAlpha gives a new bitmap that holds only the alpha channel of the input.
        return bitmap == null ? null : bitmap.extractAlpha();
    }
}
