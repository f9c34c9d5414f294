/*
 * Picks OpenGL ES 1 or 2 from the device configuration.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.app.ActivityManager;
import android.content.Context;

public class ScreenUtil {
    /** 2 when the device supports OpenGL ES 2, else 1. */
    public static int getGlVersion(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The major version sits in the upper 16 bits; no ActivityManager means 1.
        return am != null && am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000 ? 2 : 1;
    }
}
