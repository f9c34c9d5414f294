/*
 * Draws the right column of a station row: the stop name and first or last status icons, plus
 * next-bus info and a map button for the line's current stop only. setData stores the route,
 * position and focus flag, caches the stop at that position and redraws. The map button's click
 * handler reads busLine and listener directly, so both stay package-visible.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.data.state.RouteUtil;
import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.common.protocol.Segment;
import com.tencent.common.widget.QQSelectLayout;
import com.tencent.qqbus.abus.module.linedetail.view.BusStopInfoView;
import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class StationRightSubView extends LinearLayout {
    private int position;
    BusRouteInfo busLine;
    private BusRouteMessage stop;
    StationSelectListener listener;
    private View mapButton;
    private Boolean focusable;

    public void setListener(StationSelectListener listener) {
        this.listener = listener;
    }

    public StationRightSubView(Context context) {
        super(context);
        initView(context);
    }

    public void setMapButtonVisibility(int visibility) {
        mapButton.setVisibility(visibility);
    }

    public StationRightSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context) {
        setOrientation(VERTICAL);
        LinearLayout rootView =
                (LinearLayout) LayoutInflater
                                   .from(context).inflate(LayoutIds.abus_station_listitem_right, null);
        // Move the inflated children directly into this view
        List<View> childViews = new ArrayList<View>();
        // The children are gathered first because removing them while iterating would shift the
        // indices.
        for (int i = 0; i != rootView.getChildCount(); i++) {
            childViews.add(rootView.getChildAt(i));
        }
        // The children must leave the inflated root before addView, because a view with a parent
        // cannot be added elsewhere.
        rootView.removeAllViews();
        for (int i = 0; i != childViews.size(); i++) {
            addView(childViews.get(i));
        }

        // Runs after the children are added so that findViewById can reach the map button.
        bindMapButton();
    }

    public void setData(BusRouteInfo line, int position,
                        Boolean focusable, boolean isCurrent) {
        this.busLine = line;
        this.position = position;
        this.focusable = focusable;

        // Position must be a valid index into the stop list, or get throws before any view is
        // updated.
        stop = busLine.getStops().get(position);

        updateView(position, isCurrent);
    }

    private void updateView(int position, boolean isCurrent) {
        updateStatusIcons();
        updateBusInfo(position, isCurrent);
    }

    private void updateBusInfo(int position, boolean isCurrent) {
        View lastBusView = findViewById(ViewIds.last_bus_time_container);
        TextView nextBusCount = (TextView) findViewById(ViewIds.next_three_bus_count);
        TextView lastBusTime = (TextView) findViewById(ViewIds.last_bus_time);
        BusStopInfoView nextBusTime = (BusStopInfoView) findViewById(ViewIds.next_three_bus);

        // The last-bus time text is hidden on every update; only its container's visibility
        // varies.
        lastBusTime.setVisibility(View.GONE);
        if (isCurrent) {
            mapButton.setVisibility(View.VISIBLE);
            lastBusView.setVisibility(View.VISIBLE);
            // Focusable is unboxed here, so it must be non-null for the current stop; a realtime
            // line whose stop has no segments yet shows a searching message with the count hidden.
            if (focusable && busLine.isRealtime() &&
                    busLine.getStops().get(position).getSegments().isEmpty()) {
                nextBusCount.setVisibility(View.INVISIBLE);
                nextBusTime.showMessage("正在搜索...");
            } else {
                nextBusCount.setVisibility(View.VISIBLE);
                nextBusTime.setVisibility(View.VISIBLE);
                BusRouteMessage currentStop = busLine.getStops().get(position);
                if (busLine.isRealtime()) {
                    Segment lastSegment = RouteUtil.getLastSegment(currentStop);
                    // Example: a last segment with start 3 puts 3 minutes into the update note; a
                    // null segment or a start of 0 leaves the header without it.
                    if (lastSegment != null && lastSegment.getStart() > 0) {
                        nextBusCount.setText("最近三辆车距离本站：(最近一辆" + lastSegment.getStart() + "分钟前更新)");
                    } else {
                        nextBusCount.setText("最近三辆车距离本站：");
                    }
                    nextBusCount.setVisibility(View.VISIBLE);
                } else {
                    // Non-realtime lines hide the header but still call showNextBuses, with
                    // realtime false.
                    nextBusCount.setVisibility(View.INVISIBLE);
                }
                nextBusTime.showNextBuses(busLine.isRealtime(), busLine, currentStop, true);
            }
        } else {
            // Every row other than the current stop collapses its next-bus views and the map
            // button with GONE.
            nextBusCount.setVisibility(View.GONE);
            lastBusView.setVisibility(View.GONE);
            nextBusTime.setVisibility(View.GONE);
            mapButton.setVisibility(View.GONE);
        }
    }

    private void bindMapButton() {
        mapButton = findViewById(ViewIds.map_btn);
        mapButton.setOnClickListener(new MapButtonClickListener(this));
    }


    /**
     * Unlike the left column, first and last come from the route's first and last index, not from
     * 0 and the stop count.
     */
    private void updateStatusIcons() {
        QQSelectLayout statusLayout = (QQSelectLayout) findViewById(ViewIds.station_status_select);
        boolean isFirsStop = position == busLine.getFirstIndex();
        boolean isLastStop = position == busLine.getLastIndex();

        TextView stopName;

        // Middle stops use status child 0 and label stopname0; a first or last stop uses child 1
        // and stopname1, shows the focus marker only when first, and sets the alternate icon to
        // child 1 only when last.
        if (!isFirsStop && !isLastStop) {
            statusLayout.selectChild(0);
            stopName = (TextView) findViewById(ViewIds.stopname0);
        } else if (isFirsStop) {
            statusLayout.selectChild(1);
            findViewById(ViewIds.focus_status_select).setVisibility(isFirsStop ? View.VISIBLE : View.GONE);

            QQSelectLayout selectLayout2 = (QQSelectLayout) findViewById(ViewIds.alter_status_select);
            selectLayout2.setVisibility(View.VISIBLE);
            if (isLastStop) {
                selectLayout2.selectChild(1);
            } else {
                selectLayout2.setVisibility(View.GONE);
            }
            stopName = (TextView) findViewById(ViewIds.stopname1);
        } else {
            statusLayout.selectChild(1);
            findViewById(ViewIds.focus_status_select).setVisibility(isFirsStop ? View.VISIBLE : View.GONE);

            QQSelectLayout selectLayout2 = (QQSelectLayout) findViewById(ViewIds.alter_status_select);
            selectLayout2.setVisibility(View.VISIBLE);
            if (isLastStop) {
                selectLayout2.selectChild(1);
            } else {
                selectLayout2.setVisibility(View.GONE);
            }
            stopName = (TextView) findViewById(ViewIds.stopname1);
        }

        // A null cached stop leaves the label's existing text as it is.
        if (stop != null) {
            stopName.setText(stop.getCity());
        }
    }
}
