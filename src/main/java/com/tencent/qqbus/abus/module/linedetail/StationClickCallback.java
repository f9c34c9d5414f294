/*
 * Receives the stop whose map bubble was tapped, as called from MarkerClickListener.
 */
package com.tencent.qqbus.abus.module.linedetail;

import com.tencent.common.protocol.BusRouteMessage;

public interface StationClickCallback {
    void onStationClick(BusRouteMessage station);
}
