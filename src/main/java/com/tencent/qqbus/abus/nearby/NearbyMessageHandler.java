/*
 * Runs nearby searches for the page, choosing the search centre by message code. Code 1 uses the
 * current location. Code 2 uses the map camera's centre. Code 3 uses a PageRange carried in
 * msg.obj and passes true instead of false.
 */
package com.tencent.qqbus.abus.nearby;

import android.os.Handler;
import android.os.Message;

import com.tencent.common.proto.message.PageRange;
import com.tencent.common.overlay.TileInfo;
import com.tencent.qqbus.abus.common.location.LocationManager2;

class NearbyMessageHandler extends Handler {

	final NearbyPage page;

	NearbyMessageHandler(NearbyPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.page.searchNearby(
					LocationManager2.getInstance().getLocationPoint(), false);
			break;
		case 2:
			// NearbyTouchListener queues code 2 after a touch, so the search follows where the map
			// now points.
			TileInfo tile = this.page.poiOverlayManager.mapView.getMapController().getCameraPosition();
			this.page.searchNearby(tile.coordinate, false);
			break;
		case 3:
			this.page.searchNearby((PageRange) msg.obj, true);
			break;
		}
	}
}
