package com.tencent.tencentmap.mapsdk.maps.render;

/**
 * Told when the map has been idle for a while after a change.
 */
public interface EventListener {
    void onTick();
}
