/*
 * One list row holding a line and, optionally, its paired line; useFirst starts true and picks
 * which of the two is active.
 */
package com.tencent.qqbus.abus.module.buslist;

import com.tencent.common.data.state.BusRouteInfo;

class BusStopItem
{
    public BusRouteInfo line;
    public BusRouteInfo pairedLine;
    public boolean useFirst;
    public BusStopItem()
    {
        useFirst = true;
    }

    /**
     * When useFirst is false this returns pairedLine, which is null for an unpaired row.
     */
    public BusRouteInfo getActiveLine()
    {
        return useFirst ? line : pairedLine;
    }
}
