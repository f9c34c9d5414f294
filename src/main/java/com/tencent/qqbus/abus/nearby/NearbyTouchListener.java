/*
 * On touch down, refreshes the nearby search after the map has moved, using a 1500 ms delayed
 * message.
 */
package com.tencent.qqbus.abus.nearby;

class NearbyTouchListener extends NoOpMapGestureListener {

	final NearbyPage page;

	NearbyTouchListener(NearbyPage page) {
		this.page = page;
	}

	@Override
	public boolean onTouchDown(float x, float y) {
		// The refresh is queued only when the page has results and refreshOnTouch is set.
		// Returning false leaves the gesture to the map.
		if (this.page.details != null && this.page.details.size() > 0 && this.page.refreshOnTouch) {
			this.page.handler.sendMessageDelayed(
					this.page.handler.obtainMessage(2),
					1500L);
		}
		return false;
	}
}
