/*
 * Lets callers turn scroll and zoom gestures on or off by forwarding each flag to a UI delegate.
 * If the delegate is null, each setter does nothing.
 */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.render.UiDelegate;

public final class UiSettings
{

    UiSettings(UiDelegate uidelegate)
    {
        delegate = null;
        delegate = uidelegate;
    }

    public void setScrollGesturesEnabled(boolean flag)
    {
        if(delegate != null)
            delegate.setScrollEnabled(flag);
    }



    public void setZoomGesturesEnabled(boolean flag)
    {
        if(delegate != null)
            delegate.setZoomEnabled(flag);
    }


    private UiDelegate delegate;
}
