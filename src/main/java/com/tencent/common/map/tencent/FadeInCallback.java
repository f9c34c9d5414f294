package com.tencent.common.map.tencent;

import com.tencent.tencentmap.mapsdk.maps.model.l;

/**
 * Set by animated showMarker; a() repeats the b(true) call showMarker already made, and b() does
 * nothing.
 */
class FadeInCallback implements com.tencent.tencentmap.mapsdk.maps.model.b {
	final TencentMapAdapter owner;
	final  l markerWrapper;

	FadeInCallback(TencentMapAdapter owner, l markerWrapper) {
		this.owner=owner;
		this.markerWrapper=markerWrapper;
	}

	@Override
	public void a() {
		markerWrapper.b(true);					
	}

	@Override
	public void b() {
		
	}

}
