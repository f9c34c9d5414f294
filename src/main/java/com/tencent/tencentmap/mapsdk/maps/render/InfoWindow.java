package com.tencent.tencentmap.mapsdk.maps.render;

import javax.microedition.khronos.opengles.GL10;

/**
 * Info window over the selected marker. Nothing in this build opens one.
 */
public class InfoWindow extends GLOverlay {
    public int width;
    public int height;
    public int anchorX;
    public int anchorY;
    private GeoPoint position;

    public void hide() {
        shown = false;
    }

    public void setContent(float width, float height, float scale) {
        this.width = (int) width;
        this.height = (int) height;
    }

    public void setPosition(GeoPoint position) {
        this.position = position;
    }

    @Override
    public void draw(GL10 gl) {
    }

    @Override
    public boolean hitTest(float x, float y) {
        return false;
    }

    @Override
    public boolean isReady() {
        return shown && position != null;
    }

    @Override
    public void release() {
    }

    @Override
    public void release2() {
        position = null;
    }
}
