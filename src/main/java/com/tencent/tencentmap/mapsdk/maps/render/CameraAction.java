/*
 * Holds one queued camera step: type selects which of the other fields ActionHandler reads, and
 * the rest keep the defaults set here.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import com.tencent.tencentmap.mapsdk.maps.CameraCallback;

class CameraAction {
	final CameraController owner;
	int type;
	float zoomLevel;
	GeoPoint center;
	float rotation;
	float tilt;
	boolean animated;
	CameraCallback callback;
	boolean isZoomIn;
	boolean isZoomOut;
	float offsetX;
	float offsetY;
	int pivotX;
	int pivotY;

	public CameraAction(CameraController owner, int t) {
		this.owner = owner;
		this.type = 0;
		this.zoomLevel = 0.0F;
		this.center = null;
		// Float.MIN_VALUE means no rotation or tilt was given, the same marker CameraController
		// checks.
		this.rotation = Float.MIN_VALUE;
		this.tilt = Float.MIN_VALUE;
		this.animated = false;
		this.isZoomIn = false;
		this.isZoomOut = false;
		this.offsetX = 0.0F;
		this.offsetY = 0.0F;
		this.pivotX = 0;
		this.pivotY = 0;
		this.callback = null;
		this.type = t;
	}
}
