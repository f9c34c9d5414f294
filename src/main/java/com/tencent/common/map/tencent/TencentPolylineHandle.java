/*
 * Handle wrapping one SDK polyline. polyline is null when creation failed, and the adapter's
 * visibility and remove methods skip it.
 */
package com.tencent.common.map.tencent;

import com.tencent.common.overlay.ItemListener;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineWrapper;

public class TencentPolylineHandle implements ItemListener {
	public PolylineWrapper polyline;
	final TencentMapAdapter owner;

    public TencentPolylineHandle(TencentMapAdapter owner) {
        super();
        this.owner = owner;
    }

}
