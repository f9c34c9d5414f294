/*
 * Front object for polyline operations: it delegates each call to a PolylineManagerBase and passes
 * itself along as the proxy of new polylines.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineWrapper;

/**
 * Forwards polyline operations, addressed by id, to a PolylineManagerBase. After release every call
 * does nothing and addPolyline returns null.
 */
public class PolylineManager {
    private PolylineManagerBase manager;

    public PolylineManager(PolylineManagerBase manager) {
        this.manager = manager;
    }

    /**
     * Dropping the base is what turns every later call into a no-op.
     */
    public void release() {
        manager = null;
    }

    public PolylineWrapper addPolyline(PolylineOptions options) {
        return manager == null ? null : manager.addPolyline(options, this);
    }

    public void removePolyline(String id) {
        if (manager != null) {
            manager.removePolyline(id);
        }
    }

    public void setPolylineClickable(String id, boolean clickable) {
        if (manager != null) {
            // Clickable is forwarded as selected; with PolylineHost as the base this call does
            // nothing, since its setPolylineSelected is empty.
            manager.setPolylineSelected(id, clickable);
        }
    }

    public void setPolylineVisible(String id, boolean visible) {
        if (manager != null) {
            manager.setPolylineVisible(id, visible);
        }
    }
}
