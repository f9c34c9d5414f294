package com.tencent.tencentmap.mapsdk.maps.render;

import android.view.MotionEvent;

/**
 * Told of overlay taps and of every touch event on the map view.
 */
public interface OverlayTouchListener {
    void onItemTap(String id);

    void onTouchEvent(MotionEvent event);
}
