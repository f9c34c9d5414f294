/*
 * Bridges SDK marker clicks to an ItemFilter: the clicked MarkerWrapper is looked up in the
 * owner's markerMap to find the handle created for it, and that handle, null if unknown, is passed
 * to accept.
 */
package com.tencent.common.map.tencent;

import com.tencent.common.overlay.ItemFilter;
import com.tencent.common.overlay.MapItem;
import com.tencent.tencentmap.mapsdk.maps.OnMarkerClickListener;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerWrapper;

class MarkerClickAdapter implements OnMarkerClickListener {

	final TencentMapAdapter owner;

	final ItemFilter listener;

	MarkerClickAdapter(TencentMapAdapter owner, ItemFilter listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public boolean onMarkerClick(MarkerWrapper markerWrapper) {
		if (listener != null)
			listener.accept((MapItem) owner.markerMap.get(markerWrapper));

		return false;
	}

}
