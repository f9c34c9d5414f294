/*
 * Maps polyline calls addressed by overlay id onto PolylineOverlay objects held by one MapGLView.
 * After each change that lands, it asks the map state for a new frame. After release, find returns
 * null and removal is skipped, so setPolylineVisible and removePolyline do nothing.
 * setPolylineSelected is empty.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineWrapper;

/**
 * Keeps polylines as overlays of one map view.
 */
public class PolylineHost extends PolylineManagerBase {
    private MapGLView mapView;

    public PolylineHost(View view) {
        this.mapView = (MapGLView) view;
    }

    public void release() {
        mapView = null;
    }

    private PolylineOverlay find(String id) {
        GLOverlay overlay = mapView == null ? null : mapView.findOverlayById(id);
        return overlay instanceof PolylineOverlay ? (PolylineOverlay) overlay : null;
    }

    @Override
    PolylineWrapper addPolyline(PolylineOptions options, PolylineManager proxy) {
        PolylineOverlay overlay = new PolylineOverlay(mapView);
        overlay.setOptions(options);
        mapView.addOverlay(overlay);
        overlay.release();
        mapView.getMapState().requestRender();
        // The wrapper gets the overlay's id, the key that removePolyline and setPolylineVisible
        // later look up.
        return new PolylineWrapper(options, proxy, overlay.overlayId);
    }

    @Override
    void removePolyline(String id) {
        // A redraw is requested only when an overlay was actually removed.
        if (mapView != null && mapView.removeOverlay(id)) {
            mapView.getMapState().requestRender();
        }
    }

    @Override
    void setPolylineSelected(String id, boolean selected) {
    }

    @Override
    void setPolylineVisible(String id, boolean visible) {
        PolylineOverlay overlay = find(id);
        if (overlay != null) {
            overlay.setVisible(visible);
            overlay.release();
            mapView.getMapState().requestRender();
        }
    }
}
