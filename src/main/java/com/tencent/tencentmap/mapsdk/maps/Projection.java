/*
 * Converts between screen and map coordinates by forwarding each call to a provider;
 * TencentMapCore passes its engine as that provider. Use the conversion methods only before
 * release, because release nulls the provider and any later call throws NullPointerException.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.VisibleRegion;
import com.tencent.tencentmap.mapsdk.maps.render.ProjectionProvider;

public final class Projection
{

	private ProjectionProvider delegate;
	
    Projection(ProjectionProvider delegate)
    {
        this.delegate = delegate;
    }
    
    public void  release()
    {
        if(delegate != null)
        {
            delegate = null;
        }
    }

    public LatLng fromScreenLocation(Point point)
    {
        return delegate.fromScreenLocation(point);
    }

    public VisibleRegion getVisibleRegion()
    {
        return delegate.getVisibleRegion();
    }
}
