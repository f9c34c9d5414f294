/*
 * Contract for refreshing, showing or hiding an overlay chosen by a String; ViewOverlay implements
 * it.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

public abstract class OverlayBase {
    OverlayBase() {
    }

    abstract void refresh(String str);

    abstract void setVisible(String str, boolean z);
}
