package com.tencent.qqbus.abus.module.buslist;

import com.tencent.common.data.state.BusRouteInfo;

/** For tests of other packages: the line a stop-panel row shows. */
public class StopRows {
    public static BusRouteInfo shownLine(Object row) {
        BusStopItem item = (BusStopItem) row;
        return item.getActiveLine() == null ? item.line : item.getActiveLine();
    }
}
