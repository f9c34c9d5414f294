/*
 * Callback interface whose single method receives a MapMessage result.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

public abstract interface MapCallback {
	public abstract void onResult(MapMessage msg);
}
