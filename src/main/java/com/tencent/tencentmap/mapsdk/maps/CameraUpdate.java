/*
 * Wraps one set of camera parameters; only code in this package can build one, and getOptions
 * returns it unchanged.
 */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.render.CameraUpdateParams;

public final class CameraUpdate
{

    CameraUpdate(CameraUpdateParams CameraUpdateParams)
    {
        options = CameraUpdateParams;
    }

    public CameraUpdateParams getOptions()
    {
        return options;
    }

    private final CameraUpdateParams options;
}
