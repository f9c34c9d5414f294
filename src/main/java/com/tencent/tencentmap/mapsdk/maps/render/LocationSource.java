/*
 * Location source that owns a listener registration and the marker and polyline overlays used to
 * show location. start creates a DefaultListener on first use, shows any existing overlays and
 * registers the listener only once. stop hides and removes the overlays and, if started,
 * unregisters and drops the source. release calls stop and then clears both proxy references, and
 * getLocation hands out copies of the stored fix.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;

import com.tencent.tencentmap.mapsdk.maps.MapEvent;
import com.tencent.tencentmap.mapsdk.maps.MapLoadListener;
import com.tencent.tencentmap.mapsdk.maps.MapMarkerLayer;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerWrapper;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineWrapper;

public class LocationSource extends LocationSourceBase {
    private OverlayProxy2 target = null;
    private OverlayProxy overlayProxy = null;
    private MapEvent listener = null;
    private MapLoadListener source = null;
    /**
     * Prevents registering the listener twice, tells stop whether unregistering is needed, and is
     * the value isActive reports.
     */
    private boolean started = false;
    private MarkerWrapper markerOverlay = null;
    private PolylineWrapper polylineOverlay = null;
    private MapMarkerLayer trail = null;
    /**
     * Translucent blue fill with alpha 102 of 255, about 40 percent opacity.
     */
    private int fillColor = Color.argb(102, 0, 163, 255);
    private Location lastLocation = null;

    public LocationSource(OverlayProxy2 markerProxy, OverlayProxy overlayProxy, Context context) {
        this.target = markerProxy;
        this.overlayProxy = overlayProxy;
    }

    public void release() {
        stop();
        this.target = null;
        this.overlayProxy = null;
    }

    /**
     * Returns false and changes nothing when no source is set; otherwise returns true even if
     * already started, so a repeated call only re-shows the overlays.
     */
    @Override
    boolean start() {
        if (this.source == null) {
            return false;
        }
        if (this.listener == null) {
            this.listener = createListener();
        }
        if (this.markerOverlay != null) {
            this.markerOverlay.setVisible(true);
        }
        if (this.polylineOverlay != null) {
            this.polylineOverlay.setVisible(true);
        }
        // Registration happens only on the first start after construction or after stop, so the
        // source never receives the listener twice.
        if (!this.started) {
            this.started = true;
            this.source.addListener(this.listener);
        }
        return true;
    }

    /**
     * Overlays are hidden, removed and nulled whether or not the source was started, so they are
     * never reused by a later start.
     */
    @Override
    void stop() {
        if (this.markerOverlay != null) {
            this.markerOverlay.setVisible(false);
            this.markerOverlay.remove();
            this.markerOverlay = null;
        }
        if (this.polylineOverlay != null) {
            this.polylineOverlay.setVisible(false);
            this.polylineOverlay.remove();
            this.polylineOverlay = null;
        }
        if (this.started) {
            this.started = false;
            // Clearing the listener makes the next start build a fresh DefaultListener.
            this.listener = null;
            if (this.source != null) {
                this.source.addListener(null);
                this.source.onUpdate();
                // With the source cleared, start returns false until a new source is assigned.
                this.source = null;
            }
        }
    }

    private MapEvent createListener() {
        return new DefaultListener(this);
    }

    /**
     * Returns a copy made by the Location copy constructor, so callers cannot change the stored
     * fix; null when no fix is stored.
     */
    @Override
    Location getLocation() {
        return this.lastLocation == null ? null : new Location(this.lastLocation);
    }

    @Override
    boolean isActive() {
        return this.started;
    }
}
