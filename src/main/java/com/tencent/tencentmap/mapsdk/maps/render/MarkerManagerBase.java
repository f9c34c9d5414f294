/*
 * Package-internal contract for a marker store. addMarker builds a marker through an OverlayProxy2
 * and returns its wrapper. The other methods check for, remove, animate, or change the icon, info
 * window, position, rotation or visibility of a marker chosen by a String argument.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MapAnimation;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerListener;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerWrapper;

public abstract class MarkerManagerBase {
    MarkerManagerBase() {
    }

    abstract MarkerWrapper addMarker(MarkerOptions markerOptions, OverlayProxy2 markerProxy);

    abstract boolean hasMarker(String str);

    abstract void removeMarker(String str);

    abstract void setIcon(String str, MapAnimation mapAnimation);

    abstract void setInfoWindow(String str, MarkerListener markerListener);

    abstract void setPosition(String str, LatLng latLng);

    abstract void setRotation(String str, float f);

    abstract void setVisible(String str, boolean z);

    abstract boolean startAnimation(String str);
}
