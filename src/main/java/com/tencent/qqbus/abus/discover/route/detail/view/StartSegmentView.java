/*
 * Shows the origin or destination endpoint of a route: a name, plus an icon picked by child index
 * in a layout that selects one child at a time.
 */
package com.tencent.qqbus.abus.discover.route.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bus.resid.LayoutIds;
import com.tencent.bus.resid.ResourceIds;
import com.tencent.common.widget.QQSelectLayout;

/**
 * 起点或终点显示View
 */
public class StartSegmentView extends LinearLayout {
    private TextView pointNameText;
    private QQSelectLayout iconLayout;


    public StartSegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.abus_route_detail_segment_start, this);
        iconLayout = (QQSelectLayout) findViewById(ResourceIds.icon);
        pointNameText = (TextView) findViewById(ResourceIds.transfer_point_name);
    }

    /**
     * @param isStart  是否是起点
     * @param nickName 起点或终点的名称
     */
    public void setStartPoint(boolean isStart, String nickName) {
        // Both branches set the same name; the flag only decides which icon child is selected, 0
        // for the start and 1 for the end.
        if (isStart) {
            pointNameText.setText(nickName);
            iconLayout.selectChild(0);
        } else {
            pointNameText.setText(nickName);
            iconLayout.selectChild(1);
        }
    }

}
