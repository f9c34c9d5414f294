/*
 * Callback interface with a single no-argument notification method, onTriggered.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

public interface ActionCallback {
    void onTriggered();
}
