/*
 * Handle for one marker, keyed by the id under which an OverlayProxy2 knows it. setPosition,
 * setVisible and setRotation push the change to the controller under that id and then mirror it
 * into the local MarkerOptions. Most getters read only those options, while isAttached asks the
 * controller. With a null controller every mutator does nothing, and isInfoWindowShown, isAttached
 * and startAnimation report false. Equality compares ids alone.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import com.tencent.tencentmap.mapsdk.maps.render.OverlayProxy2;

public final class MarkerWrapper {
    private MarkerOptions options = null;
    private String id = "";
    private boolean removed = false;
    private OverlayProxy2 controller = null;
    private boolean locked = false;

    public MarkerWrapper(MarkerOptions markerOptions, OverlayProxy2 overlayProxy2, String str) {
        this.id = str;
        this.options = markerOptions;
        this.controller = overlayProxy2;
    }

    public void remove() {
        if (this.controller != null) {
            this.controller.removeOverlay(this.id);
        }
    }

    public void setPosition(LatLng latLng) {
        if (this.controller != null) {
            this.controller.setOverlayPosition(this.id, latLng);
            // The controller is updated first, so the local copy changes only if that call returns
            // normally.
            this.options.setPosition(latLng);
        }
    }

    public void setVisible(boolean z) {
        if (this.controller != null) {
            this.controller.setOverlayVisible(this.id, z);
            this.options.setVisible(z);
        }
    }

    public boolean isVisible() {
        return this.options.isVisible();
    }

    public boolean startAnimation() {
        return this.controller != null && this.controller.startAnimation(this.id);
    }

    public boolean isDraggable() {
        return this.options.isDraggable();
    }

    public String getTitle() {
        return this.options.getTitle();
    }

    public String getSnippet() {
        return this.options.getSnippet();
    }

    public boolean isFlat() {
        return this.options.isFlat();
    }

    public void setDraggable(boolean z) {
        // Only the local options record the flag; no controller call is made, though a controller
        // must still be present.
        if (this.controller != null) {
            this.options.setDraggable(z);
        }
    }

    public void setRotation(float f) {
        if (this.controller != null) {
            this.controller.setOverlayRotation(this.id, f);
            this.options.setRotation(f);
        }
    }

    public boolean isInfoWindowShown() {
        if (this.controller == null) {
            return false;
        }
        // The answer comes from the local options, not from the controller.
        return this.options.isInfoWindowShown();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MarkerWrapper)) {
            return false;
        }
        // Two wrappers built with the same id are equal even if their options or controllers
        // differ.
        return this.id.equals(((MarkerWrapper) obj).id);
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public void setAnimation(MapAnimation mapAnimation) {
        // A null animation is ignored rather than passed on.
        if (this.controller != null && mapAnimation != null) {
            this.controller.setOverlayAnimation(this.id, mapAnimation);
        }
    }

    public boolean isAttached() {
        if (this.controller == null) {
            return false;
        }
        return this.controller.hasOverlay(this.id);
    }

    public void setListener(MarkerListener markerListener) {
        if (this.controller != null) {
            this.controller.setOverlayListener(this.id, markerListener);
        }
    }
}
