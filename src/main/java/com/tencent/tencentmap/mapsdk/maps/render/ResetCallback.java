/*
 * Single-method callback notified through onReset.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

public interface ResetCallback {
    void onReset();
}
