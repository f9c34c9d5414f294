/*
 * Handles taps on map markers. A tapped bubble found in bubbleStations moves the focus marker to
 * its stop and is reported to the station callback, while any other marker, or a missing callback,
 * is ignored. It returns false in every case.
 */
package com.tencent.qqbus.abus.module.linedetail;

import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.common.overlay.ItemFilter;
import com.tencent.common.overlay.MapItem;

class MarkerClickListener implements ItemFilter {
    /* package */ final BusLineMapController controller;

    /* package */ MarkerClickListener(BusLineMapController controller) {
        this.controller = controller;
    }

    @Override
    public boolean accept(MapItem item) {
        BusRouteMessage station = (BusRouteMessage) this.controller.bubbleStations.get(item);
        if (station != null && this.controller.stationClickCallback != null) {
            this.controller.mapController.removeItem(this.controller.focusMarker);
            this.controller.focusMarker = this.controller.createFocusMarker(station.getOrigin());
            this.controller.stationClickCallback.onStationClick(station);
        }
        return false;
    }
}
