/*
 * Receives the geographic coordinate of a long press on the map.
 */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public interface OnMapLongClickListener
{
    public abstract void onMapLongClick(LatLng latLng);
}
