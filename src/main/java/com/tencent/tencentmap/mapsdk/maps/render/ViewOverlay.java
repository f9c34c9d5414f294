/*
 * OverlayBase backed by a MapGLView cast from the given View, so construction throws
 * ClassCastException for any other View type. After detach both operations are ignored; otherwise
 * each changes the view and then requests a render.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.view.View;

public final class ViewOverlay extends OverlayBase {
    private MapGLView mapView = null;

    public ViewOverlay(View view) {
        this.mapView = (MapGLView) view;
    }

    public void detach() {
        this.mapView = null;
    }

    /**
     * Refreshing means removing the overlay with that id from the view, then asking the map state
     * to redraw.
     */
    @Override
    void refresh(String str) {
        if (this.mapView != null) {
            this.mapView.removeOverlay(str);
            this.mapView.getMapState().requestRender();
        }
    }

    @Override
    void setVisible(String str, boolean z) {
        if (this.mapView != null) {
            // Lookup and change happen under the view's lock; if no MapOverlay has that id, the
            // method returns before requesting a render.
            synchronized (this.mapView.lock) {
                GLOverlay findOverlayById = this.mapView.findOverlayById(str);
                if (findOverlayById == null || !(findOverlayById instanceof MapOverlay)) {
                    return;
                }
                ((MapOverlay) findOverlayById).setVisible(z);
            }
            this.mapView.getMapState().requestRender();
        }
    }
}
