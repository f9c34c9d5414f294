package com.tencent.tencentmap.mapsdk.maps.render;

import com.tencent.map.gl.JNI;

import java.util.ArrayList;

/**
 * A line layer: created in the engine on its first draw, then drawn by id each frame.
 */
public class GLPolyline implements LayerListener {
    private final PolylineData data;
    private int lineId;

    public GLPolyline(PolylineData data) {
        this.data = data;
    }

    public ArrayList getPoints() {
        return data.points;
    }

    public int[] getXs() {
        return data.segmentStarts;
    }

    public int[] getYs() {
        return data.segmentTypes;
    }

    public float getWidth() {
        return data.lineWidth;
    }

    @Override
    public void onDraw(LineDrawer drawer) {
        if (lineId == 0) {
            lineId = drawer.createLine(this);
        }
        if (lineId != 0) {
            JNI.nativeDrawLine(lineId);
        }
    }
}
