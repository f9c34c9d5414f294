package com.tencent.common.map.tencent;

import com.tencent.tencentmap.mapsdk.maps.model.l;

/**
 * Set by animated hideMarker; a() makes the b(false) call that hideMarker defers, and b() does
 * nothing.
 */
class FadeOutCallback implements com.tencent.tencentmap.mapsdk.maps.model.b {
	final TencentMapAdapter owner;
	final  l markerWrapper;

	FadeOutCallback(TencentMapAdapter owner, l markerWrapper) {
		this.owner=owner;
		this.markerWrapper=markerWrapper;
	}

	@Override
	public void a() {
		markerWrapper.b(false);					
	}

	@Override
	public void b() {
		
	}

}
