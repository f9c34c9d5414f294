/*
 * Displays a walking leg as one text line built from a fixed prefix, the distance and a metre
 * unit.
 */
package com.tencent.qqbus.abus.discover.route.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bus.resid.LayoutIds;
import com.tencent.bus.resid.ResourceIds;

/**
 * 步行路段显示View
 */
public class WalkSegmentView extends LinearLayout {
    private TextView distanceText;


    public WalkSegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.abus_route_detail_segment_walk, this);
        distanceText = (TextView) findViewById(ResourceIds.transfer_point_name);
    }

    /**
     * The distance is shown exactly as given, in metres: 350 yields the prefix, 350 and the unit,
     * and zero or negative values are not adjusted.
     */
    public void setDistance(int distance) {
        distanceText.setText("步行 " + distance + "米");

    }


}
