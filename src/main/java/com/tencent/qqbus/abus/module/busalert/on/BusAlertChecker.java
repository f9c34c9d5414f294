/*
 * Decides whether the rider should get a boarding alert for the line this query names. It looks up
 * the cached route and requires the current index to equal the boarding index, to lie before the
 * last stop and away from the alighting index, and the ratio to be below 100. It then scans the
 * segments of that stop for a vehicle that is near or has arrived. Each vehicle name it alerts on
 * goes into the query's tags, so that vehicle never alerts twice.
 */
package com.tencent.qqbus.abus.module.busalert.on;

import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.common.protocol.Segment;
import com.tencent.common.proto.message.Query;
import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.data.state.StationState;

import java.util.Iterator;

public class BusAlertChecker extends Query {

    /**
     * Returns false when the route is not cached or the query is disabled. It returns true only on
     * the first call that finds a given vehicle near or at the stop; later calls for that vehicle
     * return false.
     */
    public boolean checkAlert() {

        boolean isAlert = false;
        BusRouteInfo busRouteInfo = RouteCacheManager.getInstance().getLine(this.getName());
        if (busRouteInfo != null && getEnabled()) {
            int currentIndex = busRouteInfo.getCurrentIndex();
            // Any position other than the boarding stop ends the check at once with false.
            if (currentIndex != busRouteInfo.getOnStopIndex()) {
                return isAlert;
            }

            // Negative indices and the last stop are excluded: with 10 stops, indices 0 to 8 pass
            // and 9 does not.
            if (currentIndex >= 0 && currentIndex < busRouteInfo.getStops().size() - 1) {
                if (currentIndex != busRouteInfo.getOffStopIndex()) {
                    // A ratio of 100 or more suppresses the alert.
                    if (busRouteInfo.getRatio() < 100) {
                        BusRouteMessage busRouteMessage1 = busRouteInfo.getStops().get(currentIndex);
                        if (busRouteMessage1 != null) {
                            Segment segment = null;
                            Iterator iterator = busRouteMessage1.getSegments().iterator();
                            while (iterator.hasNext()) {
                                Segment s = (Segment) iterator.next();
                                logAlertInfo(busRouteInfo, currentIndex, s);
                                //车次以进站
                                if ((s.getEnd() == StationState.STATE_NEAR
                                ) || (s.getEnd() == StationState.STATE_ARRIVED)) {
                                    // The first segment whose end state is near or arrived is
                                    // chosen, and the rest are not examined.
                                    segment = s;
                                    break;
                                }
                            }
                            if (segment != null) {
                                //保证响不同的
                                if (!getTags().contains(segment.getName())) {
                                    // Storing the name here is what keeps later checks from
                                    // alerting again for the same vehicle.
                                    getTags().add(segment.getName());
                                    isAlert = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        return isAlert;
    }

    private void logAlertInfo(BusRouteInfo busRouteInfo, int currentIndex, Segment s) {
        String info =
            "类别:临时上车提醒；线路名称" + busRouteInfo.getLineName() + " ;我所在的站点index "
                + currentIndex + ";当前线路:" + busRouteInfo.getLineId()
                + ";车辆id：" + s.getName() + ";站上车辆状态:" + s.getEnd()
                + ";站上车辆距我最近时间:" + s.getWeight();
    }
}
