/*
 * Single-method callback that receives a MapMessage result through onResult.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

public interface ResultCallback {
    public void onResult(MapMessage msg);
}
