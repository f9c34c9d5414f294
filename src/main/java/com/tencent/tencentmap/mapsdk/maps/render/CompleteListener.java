/*
 * Callback interface with a single no-argument completion notification.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

public interface CompleteListener {
    void onComplete();
}
