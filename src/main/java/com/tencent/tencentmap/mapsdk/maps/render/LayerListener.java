package com.tencent.tencentmap.mapsdk.maps.render;

/**
 * A layer drawn after each engine frame.
 */
public interface LayerListener {
    void onDraw(LineDrawer drawer);
}
