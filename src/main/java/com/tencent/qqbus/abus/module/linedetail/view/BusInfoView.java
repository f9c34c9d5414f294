/*
 * Shows one approaching bus in one of several layout states. A near or arrived segment gives a
 * status line with an icon. Any other segment gives a distance plus ETA pair, and a missing
 * segment gives a placeholder. The inflated layout's children are moved into this view, so
 * selectChild indexes them directly. The static applyTextColor is shared with the stop view to
 * switch text between grey and white.
 */
package com.tencent.qqbus.abus.module.linedetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.data.state.StationState;
import com.tencent.common.protocol.Document;
import com.tencent.common.protocol.Segment;
import com.tencent.common.widget.QQSelectLayout;
import com.tencent.qqbus.abus.common.geo.StopDistanceUtils;
import com.tencent.qqbus.resources.ColorResources;
import com.tencent.qqbus.resources.DrawableResources;
import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.StringIds;
import com.tencent.qqbus.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

class BusInfoView extends QQSelectLayout {

    Context context;
    View busIcon;

    public BusInfoView(Context context) {
        super(context);
        init(context);
    }

    public BusInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Child indexes for selectChild, in the order the inflated layout supplies its children.
     */
    int STATE_STATUS = 0;
    int STATE_DISTANCE = 1;
    int STATE_EMPTY = 2;

    /**
     * Inflates the layout without a parent, then moves every child onto this view so this layout
     * owns the selectable states. In the layout editor it returns before the lookup, leaving
     * busIcon null.
     */
    private void init(Context context) {
        this.context = context;
        // inflate children views
        QQSelectLayout children = (QQSelectLayout) LayoutInflater.from(context)
                .inflate(LayoutIds.abus_line_detail_bus_info, null);
        // Children are copied into a list first because getChildAt no longer reaches them once the
        // inflated parent is emptied.
        List<View> views = new ArrayList<View>();
        for (int i = 0; i != children.getChildCount(); i++) {
            views.add(children.getChildAt(i));
        }
        // Must run before addView, since a view that still has a parent cannot be added to another
        // one.
        children.removeAllViews();
        for (int i = 0; i != views.size(); i++) {
            this.addView(views.get(i));
        }

        if (isInEditMode()) {
            return;
        }
        busIcon = findViewById(ViewIds.icon_bus);
    }

    /**
     * Chooses the state from the segment's end value: near or arrived shows the ETA as status
     * text, and any other value shows distance and ETA. A null segment shows "--" with a
     * service-state label chosen by doc.isEnabled(); doc is read only in that null case.
     */
    public void setBusInfo(Document doc, Segment seg, boolean isGrey) {
        if (seg != null) {
            String distance = StopDistanceUtils.formatDistanceText(seg);
            String time = StopDistanceUtils.formatEta(seg);

            if ((seg.getEnd() == StationState.STATE_NEAR)
                    || (seg.getEnd() == StationState.STATE_ARRIVED)) {
                selectChild(STATE_STATUS);
                busIcon.setBackgroundResource(DrawableResources.ico_buscomming_gray);
                TextView status = (TextView) this.findViewById(ViewIds.bus_status);
                status.setText(time);
                applyTextColor(context, status, isGrey);
                return;
            }

            // Every non-null segment that is neither near nor arrived ends here, including ones
            // whose ETA text is empty.
            selectChild(STATE_DISTANCE);
            showTimes(distance, time, isGrey);

        } else {

            String distance = "--";
            String time = "";

            selectChild(STATE_DISTANCE);
            if (doc.isEnabled()) {
                // 未运行
                time = context.getResources().getString(StringIds.abus_state_notrunning);
            } else {
                // 末班车已过
                time = context.getResources().getString(StringIds.abus_state_outofservice);
            }
            showTimes(distance, time, isGrey);
        }
    }

    private void showTimes(String distance, String time, boolean isGrey) {
        TextView txtDistance = (TextView) this.findViewById(ViewIds.distance);
        TextView txtTime = (TextView) this.findViewById(ViewIds.time);
        txtDistance.setText(distance);
        txtTime.setText(time);

        applyTextColor(context, txtDistance, isGrey);
        applyTextColor(context, txtTime, isGrey);
    }

    /**
     * isGrey true gives the grey colour resource, false the white one; the lookup is repeated on
     * every call.
     */
    public static void applyTextColor(Context context, TextView txt, boolean isGrey) {
        int greyClr = context.getResources().getColor(ColorResources.abus_color_grey);
        int whiteClr = context.getResources().getColor(ColorResources.abus_color_white);
        int color = (isGrey == true) ? greyClr : whiteClr;
        txt.setTextColor(color);
    }

}
