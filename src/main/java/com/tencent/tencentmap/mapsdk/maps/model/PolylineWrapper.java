/*
 * Handle for one polyline, keyed by the id under which a PolylineManager knows it. setClickable
 * and setVisible forward the value to the manager and then mirror it into the local
 * PolylineOptions. Only remove checks for a null manager. Equality compares ids alone.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import com.tencent.tencentmap.mapsdk.maps.render.PolylineManager;

public final class PolylineWrapper {
    private PolylineOptions options = null;
    private String id = "";
    private PolylineManager controller = null;

    public PolylineWrapper(PolylineOptions polylineOptions, PolylineManager polylineProxy, String str) {
        this.id = str;
        this.options = polylineOptions;
        this.controller = polylineProxy;
    }

    public void remove() {
        if (this.controller != null) {
            this.controller.removePolyline(this.id);
        }
    }

    public void setClickable(boolean z) {
        // The manager is updated before the options, so the local copy changes only if that call
        // returns normally.
        this.controller.setPolylineClickable(this.id, z);
        this.options.setClickable(z);
    }

    public void setVisible(boolean z) {
        this.controller.setPolylineVisible(this.id, z);
        this.options.setVisible(z);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PolylineWrapper)) {
            return false;
        }
        return this.id.equals(((PolylineWrapper) obj).id);
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
