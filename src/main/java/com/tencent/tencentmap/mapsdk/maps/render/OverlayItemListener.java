/*
 * Callback that is given a String, a GeoPoint and a boolean flag when an item changes.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

public interface OverlayItemListener {
    void onItemChanged(String str, GeoPoint geoPoint, boolean z);
}
