/*
 * Package-internal contract for adding a polyline, which returns its wrapper, and for removing,
 * selecting or hiding one chosen by a String.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineWrapper;

public abstract class PolylineManagerBase {
    PolylineManagerBase() {
    }

    abstract PolylineWrapper addPolyline(PolylineOptions polylineOptions, PolylineManager polylineProxy);

    abstract void removePolyline(String str);

    abstract void setPolylineSelected(String str, boolean z);

    abstract void setPolylineVisible(String str, boolean z);
}
