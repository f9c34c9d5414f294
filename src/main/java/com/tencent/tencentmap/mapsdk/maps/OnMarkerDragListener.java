/*
 * Three callbacks for one marker drag: at its start, while it moves, and at its end.
 */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.MarkerWrapper;

public interface OnMarkerDragListener
{
    public abstract void onMarkerDragStart(MarkerWrapper marker);

    public abstract void onMarkerDrag(MarkerWrapper marker);

    public abstract void onMarkerDragEnd(MarkerWrapper marker);
}
