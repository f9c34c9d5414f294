/*
 * Collects marker settings through chained methods (position, icon, anchor) and plain setters, and
 * hands them out through getters; rotation, draggable, flat and infoWindowShown start at 0 or
 * false from Java field defaults.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

/**
 * Options of a new marker. Visible by default, anchored at its centre, fully opaque.
 */
public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorX = 0.5F;
    private float anchorY = 0.5F;
    private float rotation;
    private float alpha = 1.0F;
    private boolean visible = true;
    private boolean draggable;
    private String title;
    private String snippet;
    private boolean flat;
    private boolean infoWindowShown;
    private MarkerListener listener;

    /**
     * Returns this so calls chain, e.g. new MarkerOptions().position(p).icon(i).anchor(0.5F,
     * 1.0F).
     */
    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * icon may stay null; nothing in this class supplies a default image.
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /**
     * Sets both anchor values together; there is no way here to change only one.
     */
    public MarkerOptions anchor(float x, float y) {
        this.anchorX = x;
        this.anchorY = y;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * Writes the same field as position() but returns nothing, so it cannot be chained.
     */
    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public float getRotation() {
        return rotation;
    }

    /**
     * Stored as given, with no wrapping into a fixed degree range.
     */
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getAlpha() {
        return alpha;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Overrides the visible-by-default value of true.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public boolean isFlat() {
        return flat;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public MarkerListener getListener() {
        return listener;
    }
}
