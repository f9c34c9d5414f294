/*
 * Switches polyline detail with map zoom: on each tile change it shows details on all of the
 * overlay's polylines when the scale is at least 15 and hides them below that, so a scale of 15.0
 * shows them and 14.9 hides them.
 */
package com.tencent.qqbus.abus.discover.route.detail;

import com.tencent.common.overlay.ItemListener;
import com.tencent.common.overlay.OverlayListener;
import com.tencent.common.overlay.TileInfo;

import java.util.List;

class MapZoomListener implements OverlayListener {
    final RouteMapOverlay mapOverlay;

    MapZoomListener(RouteMapOverlay mapOverlay) {
        this.mapOverlay = mapOverlay;
    }

    @Override
    public void onTileChanged(TileInfo tileInfo) {
        boolean showLabel;
        float scale = tileInfo.scale;
        if (scale >= 15.0f) {
            showLabel = true;
        } else {
            showLabel = false;
        }
        for (ItemListener marker : (List<ItemListener>) this.mapOverlay.overlayMarkers) {
            this.mapOverlay.mapView.getMapController().setPolylineDetailVisible(marker, showLabel);
        }
    }
}
