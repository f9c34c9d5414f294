/*
 * Reacts to the locate control's click by turning location on. If the core already has a fix, it
 * animates the camera to that latitude and longitude. With a null fix the camera stays where it
 * is.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.render.LocateListener;

class MyLocationCallback implements LocateListener
{
	final TencentMapCore mapCore;

	MyLocationCallback(TencentMapCore mapCore) {
		this.mapCore = mapCore;
	}

	@Override
	public void onLocateClick() {
		this.mapCore.setMyLocationEnabled(true);
		Location location = this.mapCore.getMyLocation();
		if (location != null) {
			LatLng latLng = new LatLng(location.getLatitude(),
					location.getLongitude());
			this.mapCore.animateCamera(CameraUpdateFactory
					.newLatLng(latLng));
		}
	}
}
