/*
 * Marker click filter for the POI overlay: it finds the POI of the clicked marker, highlights it
 * and notifies poiSelectListener when one is set.
 */
package com.tencent.qqbus.abus.nearby;

import com.tencent.common.overlay.ItemFilter;
import com.tencent.common.overlay.MapItem;
import com.tencent.common.protocol.Detail;

class PoiClickHandler implements ItemFilter {
    final PoiOverlayManager overlay;

    PoiClickHandler(PoiOverlayManager overlay) {
        this.overlay = overlay;
    }

    @Override
    public boolean accept(MapItem overlayItem) {
        if (overlayItem != null) {
            // Markers absent from markerPoiMap, including the focus label, are left unhandled.
            Detail poi = (Detail) overlay.markerPoiMap.get(overlayItem);
            if (poi != null) {
                overlay.selectMarker(overlayItem, poi);
                if (overlay.poiSelectListener != null) {
                    overlay.poiSelectListener.onPoiSelected(poi);
                }
            }
        }
        // Returns false in every case, whether or not a POI matched.
        return false;
    }
}
