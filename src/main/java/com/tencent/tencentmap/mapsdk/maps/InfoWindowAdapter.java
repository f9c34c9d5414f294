/*
 * Supplies views for a marker's info window: the whole window, only its contents, or a custom
 * view.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.model.MarkerWrapper;

public interface InfoWindowAdapter
{
	public View getInfoWindow(MarkerWrapper maker);
	public View getInfoContents(MarkerWrapper maker);
	public View getCustomInfoView(MarkerWrapper maker);

}
