/*
 * Fills one route item view from a RoutePlan: bindTitle writes the name and direction text, and
 * bindStatus picks which child of the status selector to show and fills its text. The child index
 * encodes the state: 7 while refreshing, 0 with no revision, and 6 when real-time bus count
 * display is off. Children 1 to 3 cover plans without a matching station or segment, 4 a bus near
 * or arrived, and 5 a distance with remaining time. Views are looked up by id on every call, so
 * the item layout must contain each id used.
 */
package com.tencent.qqbus.abus.module;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.data.state.RouteUtil;
import com.tencent.common.data.state.StationState;
import com.tencent.common.proto.message.RoutePlan;
import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.common.protocol.Segment;
import com.tencent.common.util.base.StringUtils;
import com.tencent.common.widget.QQSelectLayout;
import com.tencent.qqbus.abus.common.geo.Distance;
import com.tencent.qqbus.abus.common.geo.StopDistanceUtils;
import com.tencent.qqbus.resources.StringIds;
import com.tencent.qqbus.resources.ViewIds;

public class BusItemViewBinder {

    /**
     * Each call rebinds the fields it touches, so a reused item view shows the new plan.
     * refreshing is passed on as bindStatus's fighting flag.
     */
    public static void bindItem(Context context, View view, RoutePlan routePlan, String lastStopName, boolean prize, boolean showBusCountRT, boolean refreshing) {
        bindTitle(context, routePlan, view, prize);
        bindStatus(context, view, routePlan, lastStopName, showBusCountRT, refreshing);
    }

    private static void bindTitle(Context context, RoutePlan plan, View view, boolean fighting) {
        // A null plan leaves the title views unchanged.
        if (plan != null) {
            TextView from = (TextView) view.findViewById(ViewIds.name);
            TextView to = (TextView) view.findViewById(ViewIds.toStop);
            from.setText(StringUtils.scaleText(plan.getAuthor(), 1.1f));
            to.setText(context.getString(StringIds.alert_off_direction, plan.getKey()));
        }
    }

    private static void bindStatus(Context context, View view, RoutePlan routePlan, String lastStopName,
            boolean showBusCountRT, boolean fighting) {
        QQSelectLayout statusSelect = (QQSelectLayout) view.findViewById(ViewIds.rt_status_selector);
        // Refreshing takes priority over every plan state, so routePlan is not read in this
        // branch.
        if (fighting) {
            statusSelect.setVisibility(View.VISIBLE);
            statusSelect.selectChild(7);
        } else {
            if (!routePlan.isActive()) {
                statusSelect.setVisibility(View.GONE);
            } else {
                statusSelect.setVisibility(View.VISIBLE);

                // Without a revision, child 0 is shown and no station lookup happens.
                if (!routePlan.hasRevision()) {
                    statusSelect.selectChild(0);
                } else {
                    // A null result sends the plan-level branch below, which uses the revision
                    // count and isEnabled.
                    BusRouteMessage target = RouteUtil.findStationByName(routePlan, lastStopName);
                    if (!showBusCountRT) {
                        statusSelect.selectChild(6);
                    } else if (target == null) {
                        // The revision is shown as the bus count. For example, 3 fills the
                        // bus_count template and selects child 3, while 0 falls back to child 2 or
                        // 1 depending on isEnabled.
                        int count = routePlan.getRevision();
                        if (count > 0) {
                            final TextView tv = (TextView) view.findViewById(ViewIds.bus_count);
                            tv.setText(StringUtils.scaleText(context.getString(StringIds.bus_count, count), 1.1f));
                            statusSelect.selectChild(3);
                        } else if (routePlan.isEnabled()) {
                            statusSelect.selectChild(2);
                        } else {
                            statusSelect.selectChild(1);
                        }
                    } else {
                        Segment rtSegment = RouteUtil.getLastSegment(target);
                        if (rtSegment == null) {
                            if (routePlan.isEnabled()) {
                                statusSelect.selectChild(2);
                            } else {
                                statusSelect.selectChild(1);
                            }
                        } else if (rtSegment.getEnd() == StationState.STATE_NEAR ||
                                rtSegment.getEnd() == StationState.STATE_ARRIVED) {
                            statusSelect.selectChild(4);
                            final TextView tv = (TextView) view.findViewById(ViewIds.bus_status);
                            if (rtSegment.getEnd() == StationState.STATE_ARRIVED) {
                                tv.setText(StationState.TEXT_ARRIVED);
                            } else if (rtSegment.getEnd() == StationState.STATE_NEAR) {
                                tv.setText(StationState.TEXT_APPROACHING);
                            }
                        } else if (rtSegment.getEnd() ==  StationState.STATE_NONE) {
                            statusSelect.selectChild(5);
                            // The casts truncate alpha and weight to int; count is passed as the
                            // duration to makeDistance.
                            int distance = (int) rtSegment.getAlpha();
                            int duration = rtSegment.getCount();
                            int speed = (int) rtSegment.getWeight();
                            final TextView distanceTv = (TextView) view.findViewById(ViewIds.distance_info_value);
                            final TextView leftTimeTv = (TextView) view.findViewById(ViewIds.abus_time);
                            Distance dis = StopDistanceUtils.makeDistance(distance, duration);
                            // The distance value is cast to int before the unit is appended, so a
                            // value of 1.8 shows as 1 followed by the unit.
                            distanceTv.setText(StringUtils.scaleText((int) dis.value + dis.unit, 1.1f));
                            // formatMinutes receives the end state, which is always STATE_NONE in
                            // this branch, together with the truncated speed.
                            leftTimeTv.setText(StopDistanceUtils.formatMinutes(rtSegment.getEnd(), speed));
                        }
                    }
                }
            }
        }
    }
}
