/*
 * Base state for GL overlays: visibility, colour, line width and type, render type and z order,
 * kept in protected fields that subclasses set directly. Because shown starts true, a new overlay
 * is drawn until setVisible(false).
 */
package com.tencent.tencentmap.mapsdk.maps.render;

/**
 * State every GL overlay shares: shown flag, colour, line width and type, z order.
 */
public abstract class MapOverlay {
    protected boolean shown = true;
    protected int color;
    protected float lineWidth;
    protected int lineType;
    protected int renderType;
    protected int zIndex;

    public void setVisible(boolean shown) {
        this.shown = shown;
    }

    public boolean isVisible() {
        return shown;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }
}
