/*
 * Turns a GLPolyline into the arrays the native engine expects: one byte record per paired entry
 * of the polyline's two integer arrays, plus screen coordinates for every geographic point. It
 * then asks the engine to create the line and returns the engine's result.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.graphics.Point;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class LineDrawer {
    private EngineProvider provider;
    private com.tencent.map.gl.TextureCache texturePool;
    private GL10 gl;

    LineDrawer(EngineProvider provider, com.tencent.map.gl.TextureCache texturePool) {
        this.provider = provider;
        this.texturePool = texturePool;
    }

    void setGl(GL10 gl) {
        this.gl = gl;
    }

    public float getScale() {
        return provider.getController().getScale();
    }

    public int createLine(GLPolyline glPolyline) {
        ArrayList options = glPolyline.getPoints();
        int pointCount = options.size();
        int[] tileXs = glPolyline.getXs();
        int[] tileYs = glPolyline.getYs();
        // Only paired entries count, so the shorter array decides; both must hold at least one
        // entry because the final record reads index dataLen - 1.
        int dataLen = Math.min(tileXs.length, tileYs.length);
        int dataLenMinus = dataLen - 1;
        int[] screenXs = new int[pointCount];
        int[] screenYs = new int[pointCount];

        byte[][] segments = new byte[dataLen][];

        // Each record pairs an x entry with the next one, while the final record ends at the last
        // point index. For example, xs {0, 3}, ys {7, 9} and 6 points give records (0, 3, 7) and
        // (3, 5, 9).
        for(int i = 0; i < dataLenMinus; ++i) {
            com.tencent.map.gl.RenderParams params = new com.tencent.map.gl.RenderParams();
            params.code = tileXs[i];
            params.version = tileXs[i + 1];
            params.width = tileYs[i];
            params.height = 0;
            params.name = "";
            segments[i] = params.toBytes();
        }

        com.tencent.map.gl.RenderParams params = new com.tencent.map.gl.RenderParams();
        params.code = tileXs[dataLenMinus];
        params.version = pointCount - 1;
        params.width = tileYs[dataLenMinus];
        params.height = 0;
        params.name = "";
        segments[dataLenMinus] = params.toBytes();

        for(int i = 0; i < pointCount; ++i) {
            Point pt = PointConverter.toScreenPoint((GeoPoint) options.get(i));
            screenXs[i] = pt.x;
            screenYs[i] = pt.y;
        }

        // The engine receives point and record counts separately, since the two arrays and the
        // point list can differ in length.
        int result = provider.getEngine().createLine(screenXs, screenYs, pointCount, segments, dataLen, glPolyline.getWidth());
        return result;
    }
}
