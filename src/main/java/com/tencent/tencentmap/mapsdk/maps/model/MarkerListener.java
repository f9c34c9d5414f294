package com.tencent.tencentmap.mapsdk.maps.model;

/**
 * Told when a marker animation starts and ends.
 */
public interface MarkerListener {
    void onAnimationStart();

    void onAnimationEnd();
}
