/*
 * Finds the route section origin nearest the device location and formats arrival times and
 * distances as text. findNearestStop reads the current location from LocationManager2 and passes
 * it to findNearestStopAndDistance. That method returns a two-element list: the section index and
 * the distance in whole meters. applyNearestStop writes those into a RoutePlan's note and ratio.
 * formatEta and formatDistanceText read Segment fields and format them with Chinese unit words.
 */
package com.tencent.qqbus.abus.common.geo;

import com.tencent.common.data.route.format.DistanceFormatter;
import com.tencent.common.data.state.StationState;
import com.tencent.common.proto.message.PageRange;
import com.tencent.common.proto.message.RoutePlan;
import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.common.protocol.Document;
import com.tencent.common.protocol.Segment;
import com.tencent.common.util.env.MapProjection;
import com.tencent.qqbus.abus.common.location.LocationInfo;
import com.tencent.qqbus.abus.common.location.LocationManager2;

import java.util.ArrayList;
import java.util.Iterator;

/**
 *
 * 到站距离
 *
 */
public class StopDistanceUtils {

    /**
     * 搜索两公里范围内的车站，默认是2000米
     * @param routeSummary
     * @return
     */
    public static ArrayList findNearestStop(Document routeSummary) {
        // 2000 meters is the default cut-off distance.
        return findNearestStop(routeSummary, 2000.0f);
    }

    public static ArrayList findNearestStop(Document routeSummary, float maxDistance) {
        ArrayList result;

        // When no location is available it stays null, and findNearestStopAndDistance answers [-1,
        // 0].
        LocationInfo locationInfo = LocationManager2.getInstance().getLocation();
        PageRange location = null;
        if (locationInfo != null) {
            location = locationInfo.latLng;
        }

        result = findNearestStopAndDistance(routeSummary, maxDistance, location);

        return result;
    }

    /**
     * @param currLocation
     * @return 如果在中国国内，返回true, 如果在国外，返回false
     */
    public static boolean isInChina(PageRange currLocation) {
        // True only when the start index is within 4000000 to 53500000 and the end index within
        // 73670000 to 135100000, both bounds inclusive. The argument must not be null.
        if (currLocation.getStartIndex() >= 4000000 && currLocation.getStartIndex() <= 53500000 &&
            currLocation.getEndIndex() >= 73670000 && currLocation.getEndIndex() <= 135100000 ) {
            return true;
        }
        return false;
    }

    /**
     * 根据定位查找最近的车站以及距离
     * @param routeSummary
     * @param maxDistance
     * @param location
     * @return
     */
    public static ArrayList findNearestStopAndDistance(Document routeSummary, float maxDistance, PageRange location) {
        // Every exit returns [index, meters] as two Integers; [-1, 0] means no usable stop was
        // found.
        ArrayList result = new ArrayList();

        int ratioMeters = -1;
        int index = -1;

        // 1. Check arguments
        if (location == null || !isInChina(location) || routeSummary == null) {
            index = -1;
            ratioMeters = 0;

            result.add(index);
            result.add(ratioMeters);

            return result;
        }

        // 2. Build waypoints
        ArrayList waypoints = new ArrayList();
        // One waypoint is added per section origin, in section order, so a waypoint index is also
        // a section index.
        Iterator iterator = routeSummary.getSections().iterator();
        while(iterator.hasNext()) {
            BusRouteMessage section = (BusRouteMessage)iterator.next();
            waypoints.add(section.getOrigin());
        }

        // 3. Check waypoints
        if (waypoints.size() <= 0) {
            index = -1;
            ratioMeters = 0;

            result.add(index);
            result.add(ratioMeters);

            return result;
        }
        // Only the first waypoint is checked for null.
        if (waypoints.get(0) == null) {
            index = -1;
            ratioMeters = 0;

            result.add(index);
            result.add(ratioMeters);

            return result;
        }

        // 4. Calculate
        float distance;
        // 找到最近的点的index
        index = DistanceFormatter.findNearestIndex(waypoints, 0, location);

        if (index != -1) {
            distance = MapProjection.distanceBetween((PageRange) waypoints.get(index), location);

            // A max distance of zero or less disables the limit; otherwise the distance must be
            // strictly below it. Example with 2000: a stop 1999.6 m away gives 1999 after
            // truncation, while one exactly 2000 m away gives [-1, 0].
            if (!(maxDistance <= 0.0f || distance < maxDistance)) {
                // 距离车站太远
                index = -1;
                ratioMeters = 0;
            } else {
                ratioMeters = (int)distance;
            }
        } else {
            index = -1;
            ratioMeters = 0;
        }

        result.add(index);
        result.add(ratioMeters);

        return result;
    }

    /**
     * 搜索两公里范围内的车站，默认是2000米
     * @param routePlan
     * @return
     */
    public static ArrayList findNearestStop(RoutePlan routePlan) {
        // Applies the same 2000 m default to a route plan.
        return findNearestStop(routePlan, 2000.0f);
    }

    /**
     * 将最近站的信息应用到路线上。
     * @param routePlan
     */
    public static void applyNearestStop(RoutePlan routePlan) {
        // The note becomes the name of the section at the found index, or null when there is none.
        // The ratio takes the meters value, which is 0 when no stop qualified.
        ArrayList results = findNearestStop(routePlan, 2000.0f);
        int index = -1;
        if (results.size() > 0) {
            index = (Integer)results.get(0);
        }

        if (index >= 0) {
            BusRouteMessage section = (BusRouteMessage) routePlan.getSections().get(index);
            routePlan.setNote(section.getName());
        } else {
            routePlan.setNote(null);
        }


        // 计算当前的距离（米）
        int ratioMeters = -1;
        if (results.size() > 1) {
            ratioMeters = (Integer)results.get(1);
        }
        routePlan.setRatio(ratioMeters);
    }

    public static String formatEta(Segment segment) {
        // The weight is floored to whole minutes, and the segment end supplies the arrival state.
        int floor = (int)Math.floor(segment.getWeight());

        return formatMinutes(segment.getEnd(), floor);
    }

    public static String formatMinutes(int etaStatus, int minutePlus) {
        StringBuilder builder = new StringBuilder();
        // The near and arrived states use fixed text; every other state shows a time.
        if( etaStatus == StationState.STATE_NEAR) {
            builder.append(StationState.TEXT_APPROACHING);
        } else if( etaStatus == StationState.STATE_ARRIVED) {
            builder.append(StationState.TEXT_ARRIVED);
        } else {
            // Above 60 minutes, whole hours are shown and the remainder is dropped: 125 gives
            // "2小时", while exactly 60 stays "60分钟".
            if( minutePlus > 60 )
            {
                int hours;
                hours = minutePlus / 60;
                builder.append(hours).append("小时");
            }
            else
                builder.append(minutePlus).append("分钟");
        }
        return builder.toString();

    }

    public static String formatDistanceText(Segment segment) {
        Distance distance = computeDistance(segment);
        // The value is cut to an integer for display, so 1.8 公里 shows as "1公里".
        return String.valueOf((int)distance.value) + distance.unit;
    }

    public static Distance computeDistance(Segment segment) {
        // Alpha is truncated to whole meters and passed with the segment count.
        return makeDistance((int)segment.getAlpha(), segment.getCount());
    }

    public static Distance makeDistance(int totalMeters, int count) {
        Distance result = null;

        // adaptive distance text
        if (count < 0) {
            int dist = totalMeters;
            if (dist >= 1000) {
                result = new Distance(dist / 1000.0f, "公里");
            }
            else {
                result = new Distance(dist, "米");
            }
        }
        else {
            int dist = totalMeters;
            // A count of 0 or a distance under 500 m uses the meter rule. Otherwise the stop count
            // is shown, so 3 stops over 1200 m gives 3 站.
            if (count < 1 || dist < 500) {
                if (dist >= 1000) {
                    result = new Distance(dist / 1000.0f, "公里");
                }
                else {
                    result = new Distance(dist, "米");
                }
            }
            else {
                result = new Distance(count, "站");
            }
        }

        return result;
    }
}
