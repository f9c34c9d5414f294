/*
 * Gives access to the gesture registry, map engine and controller; MapRenderView implements it.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

public interface EngineProvider {
    public GestureRegistry getGestureRegistry();

    public MapEngine getEngine();

    public MapController2 getController();
}
