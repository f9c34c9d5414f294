/*
 * A FrameListener that also collects GestureCallbacks; MapGestureListener registers itself here.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

public interface GestureRegistry extends FrameListener {

    public void addGestureListener(GestureCallback listener);
}
