package com.tencent.tencentmap.mapsdk.maps.render;

import android.graphics.PointF;

public class GeometryUtils {
    /** Intersection of line a1-a2 with line b1-b2; null when they are parallel. */
    public static PointF getIntersection(PointF a1, PointF a2, PointF b1, PointF b2) {
        float d = (a1.x - a2.x) * (b1.y - b2.y) - (a1.y - a2.y) * (b1.x - b2.x);
        if (d == 0) {
            return null;
        }
        float pa = a1.x * a2.y - a1.y * a2.x;
        float pb = b1.x * b2.y - b1.y * b2.x;
        return new PointF((pa * (b1.x - b2.x) - (a1.x - a2.x) * pb) / d,
                (pa * (b1.y - b2.y) - (a1.y - a2.y) * pb) / d);
    }
}
