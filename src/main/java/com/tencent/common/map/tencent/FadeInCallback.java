package com.tencent.common.map.tencent;

import com.tencent.tencentmap.mapsdk.maps.model.MarkerWrapper;

/**
 * Set by animated showMarker; onAnimationEnd() repeats the setVisible(true) call showMarker already
 * made, and onAnimationStart() does nothing.
 */
class FadeInCallback implements com.tencent.tencentmap.mapsdk.maps.model.MarkerListener {
	final TencentMapAdapter owner;
	final  MarkerWrapper markerWrapper;

	FadeInCallback(TencentMapAdapter owner, MarkerWrapper markerWrapper) {
		this.owner=owner;
		this.markerWrapper=markerWrapper;
	}

	@Override
	public void onAnimationEnd() {
		markerWrapper.setVisible(true);					
	}

	@Override
	public void onAnimationStart() {
		
	}

}
