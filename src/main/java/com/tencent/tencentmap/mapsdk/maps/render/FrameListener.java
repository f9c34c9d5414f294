/*
 * Frame callback; RenderLoop calls onFrameDrawn after prepareData reports new data.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

public interface FrameListener {
    public void onFrameDrawn();
}
