/*
 * A mutable holder of one camera update's values, where type decides which fields carry meaning
 * and the rest keep their defaults.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

/**
 * The values of one camera update; type selects which fields MapController reads.
 */
public class CameraUpdateParams {
    /**
     * Only these four type codes have constants here; any other value of type has no name in this
     * class.
     */
    public static final int ZOOM_TO = 3;
    public static final int LAT_LNG = 7;
    public static final int LAT_LNG_ZOOM = 8;
    public static final int LAT_LNG_BOUNDS = 11;
    public int type;
    public float scrollByX;
    public float scrollByY;
    public float zoomValue;
    public float zoomAmount;
    public float focusZoomAmount;
    public float zoomLevel;
    public float x;
    public float y;
    /**
     * focusPoint, cameraPosition and the LatLng and bounds fields stay null unless the chosen type
     * fills them.
     */
    public Point focusPoint;
    public CameraPosition cameraPosition;
    public LatLng target;
    public LatLng zoomTarget;
    public LatLngBounds bounds;
    public int padding;
    public int width;
    public int height;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
}
