/*
 * Public facade over a CameraControllerBase that checks for null before every call. Each method
 * forwards to the controller while it is attached and becomes a no-op, or returns a fixed value,
 * once detach clears the reference. Once detached, camera position and lat/lng text come back as
 * null and both zoom limits as -1, so callers must be ready for these values rather than assume a
 * live map.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import com.tencent.tencentmap.mapsdk.maps.CameraCallback;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.OnCameraChangeListener;
import com.tencent.tencentmap.mapsdk.maps.OnMarkerClickListener;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.TouchListener;

public class CameraProxy {
    /**
     * Only reference to the backend; it is null after detach or when constructed with null, and
     * every method checks it before use.
     */
    private CameraControllerBase controller = null;

    public CameraProxy(CameraControllerBase cameraControllerBase) {
        this.controller = cameraControllerBase;
    }

    /**
     * Drops the controller reference without calling stop or pause on it, so lifecycle cleanup
     * must happen before detaching; later calls are silently ignored.
     */
    public void detach() {
        if (this.controller != null) {
            this.controller = null;
        }
    }

    public CameraPosition getCameraPosition() {
        return this.controller == null ? null : this.controller.getCameraPosition();
    }

    /**
     * Returns -1 when detached, so code comparing a zoom level against either limit must exclude
     * that value.
     */
    public final float getMinZoom() {
        return this.controller == null ? -1.0f : this.controller.getMinZoom();
    }

    public final float getMaxZoom() {
        return this.controller == null ? -1.0f : this.controller.getMaxZoom();
    }

    /**
     * A move issued after detach is dropped with no error.
     */
    public final void moveCamera(CameraUpdate cameraUpdate) {
        if (this.controller != null) {
            this.controller.moveCamera(cameraUpdate);
        }
    }

    /**
     * When detached, the call is dropped and cameraCallback is never passed on, so neither
     * completion nor cancellation reaches it through this path.
     */
    public final void animateCamera(CameraUpdate cameraUpdate, CameraCallback cameraCallback) {
        if (this.controller != null) {
            this.controller.animateCamera(cameraUpdate, cameraCallback);
        }
    }

    public final void animateTo(OnMarkerClickListener onMarkerClickListener) {
        if (this.controller != null) {
            this.controller.animateTo(onMarkerClickListener);
        }
    }

    public final void setListener(OnCameraChangeListener onCameraChangeListener) {
        if (this.controller != null) {
            this.controller.setListener(onCameraChangeListener);
        }
    }

    public void pause() {
        if (this.controller != null) {
            this.controller.pause();
        }
    }

    public void resume() {
        if (this.controller != null) {
            this.controller.resume();
        }
    }

    public void stop() {
        if (this.controller != null) {
            this.controller.stop();
        }
    }

    public final void setEnabled(boolean z) {
        if (this.controller != null) {
            this.controller.setEnabled(z);
        }
    }

    /**
     * Returns null when detached, whatever the controller would otherwise produce.
     */
    public final String formatLatLng(LatLng latLng) {
        return this.controller == null ? null : this.controller.formatLatLng(latLng);
    }

    public final void addOverlay(TouchListener touchListener) {
        if (this.controller != null) {
            this.controller.addOverlay(touchListener);
        }
    }
}
