/*
 * Wraps one MarkerIcon so marker options can carry an image; the constructor is package-private,
 * so instances come from BitmapDescriptorFactory.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import com.tencent.tencentmap.mapsdk.maps.render.MarkerIcon;

/**
 * A marker image, made by BitmapDescriptorFactory.
 */
public final class BitmapDescriptor {
    private final MarkerIcon markerIcon;

    BitmapDescriptor(MarkerIcon markerIcon) {
        this.markerIcon = markerIcon;
    }

    public MarkerIcon getMarkerIcon() {
        return markerIcon;
    }
}
