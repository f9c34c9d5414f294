/*
 * MapItem handle wrapping one SDK marker. marker is null when creation failed, and the adapter
 * skips such handles.
 */
package com.tencent.common.map.tencent;

import com.tencent.common.overlay.MapItem;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerWrapper;

public class TencentMarkerHandle implements MapItem {
	public MarkerWrapper marker;
	final TencentMapAdapter owner;

	public TencentMarkerHandle(TencentMapAdapter owner) {
	    super();
		this.owner = owner;
	}

}
