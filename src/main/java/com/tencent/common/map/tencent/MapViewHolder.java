/*
 * Holds one process-wide weak reference to the MapView last given to setMapView, so holding it
 * does not keep the view alive. Both getters return null before setMapView or after the view is
 * collected; getTencentMap then asks the view for its map controller.
 */
package com.tencent.common.map.tencent;

import com.tencent.tencentmap.mapsdk.maps.MapView;

import java.lang.ref.WeakReference;

public class MapViewHolder {
	private static WeakReference mapViewRef;

	public static com.tencent.tencentmap.mapsdk.maps.TencentMapCore getTencentMap() {
		com.tencent.tencentmap.mapsdk.maps.TencentMapCore map = null;
		if (mapViewRef == null) {
			map = null;
		} else {
			MapView mapView = (MapView) mapViewRef.get();
			if (mapView != null) {
				map = mapView.getMapController();
			}
		}

		return map;
	}

	public static MapView getMapView() {

		return mapViewRef == null ? null : (MapView) mapViewRef.get();
	}

	public static void setMapView(MapView tencentMap) {

		mapViewRef = new WeakReference(tencentMap);
	}
}
