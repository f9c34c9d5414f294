/*
 * Forwards a timed animation's start and finish events to a marker's listener; on finish the
 * marker's onRenderStart runs first.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

class MarkerListenerAdapter implements AnimationListener {
	final MarkerOverlay owner;

	MarkerListenerAdapter(MarkerOverlay overlay) {
		this.owner = overlay;
	}

	@Override
	public void onAnimationFinish() {
		this.owner.onRenderStart();
		if (owner.listener != null) {
			owner.listener.onAnimationEnd();
		}
	}

	@Override
	public void onAnimationStart() {
		if (owner.listener != null) {
			owner.listener.onAnimationStart();
		}
	}
}
