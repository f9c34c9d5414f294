/*
 * Receives the geographic coordinate of a click on the map.
 */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public interface OnMapClickListener
{
    public abstract void onMapClick(LatLng latLng);
}
