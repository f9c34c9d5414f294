/*
 * Converts a screen point to a LatLng and reports the map region currently visible.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.VisibleRegion;

public interface ProjectionProvider {
    LatLng fromScreenLocation(Point point);

    VisibleRegion getVisibleRegion();
}
