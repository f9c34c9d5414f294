/*
 * Gathers the points and style of a polyline; addAll appends, so repeated calls extend one path in
 * call order.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of a new polyline. Visible by default, line type 0.
 */
public final class PolylineOptions {
    /**
     * Created once and final; getPoints returns this list itself, so a caller that changes the
     * returned list changes these options.
     */
    private final List<LatLng> points = new ArrayList<LatLng>();
    /**
     * color and lineWidth stay 0 until set; lineType has no setter here and stays 0.
     */
    private int color;
    private float lineWidth;
    private int lineType;
    private boolean visible = true;
    private boolean clickable;

    /**
     * A null list throws NullPointerException from ArrayList.addAll.
     */
    public PolylineOptions addAll(List<LatLng> list) {
        points.addAll(list);
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.lineWidth = width;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public int getLineType() {
        return lineType;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
