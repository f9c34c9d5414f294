/*
 * Callback interface with a single no-argument notification, onFinish.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

public interface FinishListener {
    void onFinish();
}
