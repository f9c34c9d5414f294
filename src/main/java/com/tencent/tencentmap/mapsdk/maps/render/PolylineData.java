/*
 * Plain holder for one line's drawing input; its fields are package-private, so code in this
 * package reads them directly.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import java.util.ArrayList;

/**
 * Points, width and segments of one line handed to the engine.
 */
public class PolylineData {
    boolean dotted;
    ArrayList points;
    float lineWidth;
    int[] segmentStarts;
    int[] segmentTypes;

    public void setDotted(boolean dotted) {
        this.dotted = dotted;
    }

    public void setPoints(ArrayList points) {
        this.points = points;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * The array reference is kept, not copied, so later changes by the caller show through.
     */
    public void setSegmentStarts(int[] segmentStarts) {
        this.segmentStarts = segmentStarts;
    }

    public void setSegmentTypes(int[] segmentTypes) {
        this.segmentTypes = segmentTypes;
    }
}
