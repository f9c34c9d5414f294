/*
 * Renders one transit leg of a route detail: it inflates a layout with a line name, a heading, a
 * boarding row, an alighting row and a stop count, and setSegment fills them from a
 * SearchResponse. The boarding row draws only its lower connector and the alighting row only its
 * upper one, so together they bracket the vertical line between them. setSegment can hide the
 * boarding row, or turn the alighting row into a transfer node that shows both connectors. Colours
 * are resolved once at construction and reused on every setSegment call.
 */
package com.tencent.qqbus.abus.discover.route.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bus.resid.ColorRes;
import com.tencent.bus.resid.DrawableRes;
import com.tencent.bus.resid.LayoutIds;
import com.tencent.bus.resid.ResourceIds;
import com.tencent.common.proto.message.SearchResponse;

/**
 * 公交路段显示View
 */
public class BusSegmentView extends LinearLayout {

    private TextView busLineName;
    private TextView busLineToName;
    private TransferSegmentView upStationView;
    private TransferSegmentView downStationView;
    private TextView stationNumsView;
    /**
     * Resolved colour values, not resource ids, cached by initViews so setSegment can pass them
     * straight to setBackgroundColor.
     */
    private int greyColor;
    private int darkGreenColor;
    private View lineView;
    private View containerView;


    public BusSegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.abus_route_detail_segment_busline, this);
        busLineName = (TextView) findViewById(ResourceIds.busline_name);
        busLineToName = (TextView) findViewById(ResourceIds.busline_to_name);
        upStationView = (TransferSegmentView) findViewById(ResourceIds.station_up);
        downStationView = (TransferSegmentView) findViewById(ResourceIds.station_down);
        // The boarding row opens downward and the alighting row upward, so their connectors meet
        // the central lineView between them.
        upStationView.showBottomLineOnly();
        downStationView.showTopLineOnly();
        lineView = findViewById(ResourceIds.abus_route_line);
        stationNumsView = (TextView) findViewById(ResourceIds.station_nums);
        containerView = findViewById(ResourceIds.abus_route_busline_container);
        greyColor = context.getResources().getColor(ColorRes.abus_color_grey);
        darkGreenColor = context.getResources().getColor(ColorRes.abus_color_darkgreen);
    }


    /**
     * 给段落路段设置要显示的Segment
     *
     * @param segment        路段信息
     * @param hideUp         true代表隐藏上车站点
     * @param showTransferDown true代表下车站点显示为换乘点
     */
    public void setSegment(SearchResponse segment, boolean hideUp, boolean showTransferDown) {
        // Offset 1 selects bus icons and the dark green line colour; any other value, including 0,
        // falls to the subway branch with grey.
        if (segment.getOffset() == 1) { // bus
            upStationView.setIconBackground(DrawableRes.icon_route_bus);
            downStationView.setIconBackground(DrawableRes.icon_route_bus);
            lineView.setBackgroundColor(darkGreenColor);
            upStationView.setLineColor(darkGreenColor);
            downStationView.setLineColor(darkGreenColor);
        } else { // subway
            upStationView.setIconBackground(DrawableRes.icon_route_subway);
            downStationView.setIconBackground(DrawableRes.icon_route_subway);
            lineView.setBackgroundColor(greyColor);
            upStationView.setLineColor(greyColor);
            downStationView.setLineColor(greyColor);
        }

        // The summary supplies all text: author is the line name, key the destination after a
        // fixed prefix, name2 the boarding stop and label2 the alighting stop; setSegmentText
        // ignores empty stop names and leaves the row's current text.
        busLineName.setText(segment.getSummary().getAuthor());
        busLineToName.setText("开往 " + segment.getSummary().getKey());
        upStationView.setSegmentText(segment.getSummary().getName2());
        downStationView.setSegmentText(segment.getSummary().getLabel2());
        // A total of 5 shows the prefix, 5 and the suffix as one string; the total is printed
        // unchanged, zero included.
        stationNumsView.setText("途经" + segment.getTotal() + "站");

        // Rows are only hidden here and never made visible again, so the hidden state lasts for
        // the life of this view.
        if (hideUp) {
            upStationView.setVisibility(GONE);
        }
        // It must run after the icon setup
        // above, because it overwrites that icon with a transfer icon and opens the lower line so
        // the route continues.
        if (showTransferDown) {
            if (segment.getOffset() == 1) { // bus
                downStationView.setIconBackground(DrawableRes.icon_bus_change);
            } else { // subway
                downStationView.setIconBackground(DrawableRes.icon_subway_change);
            }
            downStationView.showBothLines();
        }


    }

    /**
     * The segment index is stored as the container's tag, so one shared listener can read getTag
     * to learn which segment was tapped.
     */
    public void setItemClickListener(OnClickListener listener, int index) {
        containerView.setOnClickListener(listener);
        containerView.setTag(index);
    }

}
