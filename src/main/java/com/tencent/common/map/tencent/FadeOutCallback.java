package com.tencent.common.map.tencent;

import com.tencent.tencentmap.mapsdk.maps.model.MarkerWrapper;

/**
 * Set by animated hideMarker; onAnimationEnd() makes the setVisible(false) call that hideMarker
 * defers, and onAnimationStart() does nothing.
 */
class FadeOutCallback implements com.tencent.tencentmap.mapsdk.maps.model.MarkerListener {
	final TencentMapAdapter owner;
	final  MarkerWrapper markerWrapper;

	FadeOutCallback(TencentMapAdapter owner, MarkerWrapper markerWrapper) {
		this.owner=owner;
		this.markerWrapper=markerWrapper;
	}

	@Override
	public void onAnimationEnd() {
		markerWrapper.setVisible(false);					
	}

	@Override
	public void onAnimationStart() {
		
	}

}
