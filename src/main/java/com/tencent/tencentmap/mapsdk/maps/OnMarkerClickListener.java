/*
 * Marker click callback, registered through TencentMapCore.setOnMarkerClickListener.
 */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.MarkerWrapper;

public interface OnMarkerClickListener
{
	/**
	 * 当用户点击Marker时触发
	 */
    public abstract boolean onMarkerClick(MarkerWrapper marker);

}
