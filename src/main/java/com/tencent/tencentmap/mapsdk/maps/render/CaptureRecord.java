package com.tencent.tencentmap.mapsdk.maps.render;

import android.graphics.Bitmap;

/**
 * A captured frame and the layer that asked for it.
 */
public class CaptureRecord {
    public final LayerListener listener;
    public final Bitmap bitmap;

    public CaptureRecord(LayerListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }
}
