package com.tencent.tencentmap.mapsdk.maps.render;

/**
 * A single-method interface, so a lambda can implement it.
 */
public interface IndexListener {
    void onIndexChanged(int index);
}
