/*
 * Maps marker calls addressed by overlay id onto MarkerOverlay objects held by one MapGLView. Each
 * setter looks its overlay up with find and ignores ids it cannot resolve. find returns null after
 * release, or when the id belongs to another overlay kind. A change that lands is followed by
 * changed(), which asks the map state for a new frame. addMarker must register the overlay before
 * building the MarkerWrapper, because the wrapper needs the overlay's id.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MapAnimation;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerListener;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerWrapper;

/**
 * Keeps markers as overlays of one map view; every change asks for a new frame.
 */
public class MarkerEngine extends MarkerManagerBase {
    private MapGLView mapView;

    public MarkerEngine(MapView owner, View view) {
        this.mapView = (MapGLView) view;
    }

    public void release() {
        mapView = null;
    }

    /**
     * The lookup runs under mapView.lock, so it waits for other code holding that lock; an id of a
     * non-marker overlay yields null.
     */
    private MarkerOverlay find(String id) {
        if (mapView == null) {
            return null;
        }
        synchronized (mapView.lock) {
            GLOverlay overlay = mapView.findOverlayById(id);
            return overlay instanceof MarkerOverlay ? (MarkerOverlay) overlay : null;
        }
    }

    private void changed() {
        mapView.getMapState().requestRender();
    }

    @Override
    MarkerWrapper addMarker(MarkerOptions options, OverlayProxy2 proxy) {
        MarkerOverlay overlay = new MarkerOverlay(mapView);
        overlay.setOptions(options);
        overlay.setVisible(options.isVisible());
        mapView.addOverlay(overlay);
        // The returned wrapper carries overlay.overlayId, the key every other method here takes as
        // id.
        overlay.info = new MarkerWrapper(options, proxy, overlay.overlayId);
        changed();
        return overlay.info;
    }

    @Override
    boolean hasMarker(String id) {
        return find(id) != null;
    }

    @Override
    void removeMarker(String id) {
        // removeOverlay's result gates the redraw, so an unknown id costs no frame.
        if (mapView != null && mapView.removeOverlay(id)) {
            changed();
        }
    }

    @Override
    void setIcon(String id, MapAnimation animation) {
        MarkerOverlay overlay = find(id);
        if (overlay != null) {
            overlay.setRenderer(animation.getAnimator());
            changed();
        }
    }

    @Override
    void setInfoWindow(String id, MarkerListener listener) {
        MarkerOverlay overlay = find(id);
        if (overlay != null) {
            // Only the listener is swapped; unlike the other setters, no redraw is requested here.
            overlay.setListener(listener);
        }
    }

    @Override
    void setPosition(String id, LatLng latLng) {
        MarkerOverlay overlay = find(id);
        if (overlay != null) {
            // The LatLng is converted to the engine's GeoPoint before it is stored.
            overlay.setPosition(BitmapUtil.toGeoPoint(latLng));
            changed();
        }
    }

    @Override
    void setRotation(String id, float rotation) {
        MarkerOverlay overlay = find(id);
        if (overlay != null) {
            overlay.setRotation(rotation);
            changed();
        }
    }

    @Override
    void setVisible(String id, boolean visible) {
        MarkerOverlay overlay = find(id);
        if (overlay != null) {
            overlay.setVisible(visible);
            changed();
        }
    }

    @Override
    boolean startAnimation(String id) {
        MarkerOverlay overlay = find(id);
        // True only when the overlay exists and isRendererHit reports true; a redraw is requested
        // only in that case.
        boolean started = overlay != null && overlay.isRendererHit();
        if (started) {
            changed();
        }
        return started;
    }
}
