/*
 * Holds a marker image source, a type code and a bitmap; getBitmap returns the bitmap as is,
 * whatever the context.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Source of a marker image. Type 7 is a bitmap given directly.
 */
public class MarkerIcon {
    public static final int TYPE_BITMAP = 7;
    private final int type;
    private final Bitmap bitmap;

    public MarkerIcon(int type, Bitmap bitmap) {
        this.type = type;
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap(Context context) {
        return bitmap;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        // The key depends on bitmap identity, not pixels: type 7 with identity hash 42 gives
        // "marker-7@42".
        return "marker-" + type + "@" + System.identityHashCode(bitmap);
    }
}
