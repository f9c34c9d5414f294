/*
 * Builds a BitmapDescriptor from a Bitmap by wrapping it in a new MarkerIcon of type TYPE_BITMAP.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Bitmap;

import com.tencent.tencentmap.mapsdk.maps.render.MarkerIcon;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(new MarkerIcon(MarkerIcon.TYPE_BITMAP, bitmap));
    }
}
