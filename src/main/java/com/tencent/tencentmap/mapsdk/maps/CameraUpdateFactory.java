/*
 * Builds camera change requests. Each static method fills a fresh parameter object, tags it with
 * one type constant and sets only the fields that type uses, then wraps it in a CameraUpdate.
 * Fields that belong to other types keep their defaults, so code that consumes the update must
 * check the type before reading any value.
 */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.render.CameraUpdateParams;

public final class CameraUpdateFactory
{

    public CameraUpdateFactory()
    {
    }

    /**
     * Sets only the zoom value; target and bounds stay unset in the new object.
     */
    public static CameraUpdate zoomTo(float level)
    {
        CameraUpdateParams params = new CameraUpdateParams();
        params.type = CameraUpdateParams.ZOOM_TO;
        params.zoomValue = level;
        return new CameraUpdate(params);
    }

    /**
     * Only the target is set, so the zoom level is left to whatever the consumer does for this
     * type.
     */
    public static CameraUpdate newLatLng(LatLng latlng)
    {
        CameraUpdateParams params = new CameraUpdateParams();
        params.type = CameraUpdateParams.LAT_LNG;
        params.target = latlng;
        return new CameraUpdate(params);
    }

    /**
     * Writes zoomTarget and zoomLevel, not the target and zoomValue fields used by newLatLng and
     * zoomTo. Readers must pick fields by type.
     */
    public static CameraUpdate newLatLngZoom(LatLng latlng, float level)
    {
        CameraUpdateParams params = new CameraUpdateParams();
        params.type = CameraUpdateParams.LAT_LNG_ZOOM;
        params.zoomTarget = latlng;
        params.zoomLevel = level;
        return new CameraUpdate(params);
    }

    /**
     * Stores the four padding values exactly as given, in left, top, right, bottom order, with no
     * range or sign checks.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int left, int top, int right, int bottom)
    {
        CameraUpdateParams params = new CameraUpdateParams();
        params.type = CameraUpdateParams.LAT_LNG_BOUNDS;
        params.bounds = bounds;
        params.paddingLeft = left;
        params.paddingTop = top;
        params.paddingRight = right;
        params.paddingBottom = bottom;
        return new CameraUpdate(params);
    }
}
