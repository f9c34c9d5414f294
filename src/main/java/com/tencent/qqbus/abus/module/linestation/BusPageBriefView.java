/*
 * Fixed summary strip for a line. It inflates its layout into itself, bindLine fills destination,
 * fare and first and last bus times, and getRefreshLayout exposes the select layout to the owner.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.util.base.StringUtils;
import com.tencent.common.widget.QQSelectLayout;
import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.ViewIds;

public class BusPageBriefView extends FrameLayout {

    private TextView startStopView;
    private TextView timeView;
    private TextView priceView;
    private QQSelectLayout refreshLayout;

    public BusPageBriefView(Context context) {
        super(context);
        init(context);
    }

    public BusPageBriefView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Unlike the QQSelectLayout views, it inflates directly with this as the parent, so no
     * children need moving.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.abus_station_page_brief, this);
        findViews();
    }

    private void findViews() {
        startStopView = (TextView) findViewById(ViewIds.start_stopname);
        priceView = (TextView) findViewById(ViewIds.price);
        timeView = (TextView) findViewById(ViewIds.time);
        refreshLayout = (QQSelectLayout) findViewById(ViewIds.abus_refresh_select);
    }

    /**
     * Skips a null line or one with an empty destination, leaving earlier text in place. Otherwise
     * it builds labelled strings; for example, price 2 gives "票价  2元", and times 06:00 and 22:00
     * give "首末车 06:00-22:00".
     */
    void bindLine(BusRouteInfo line) {
        if (line == null || StringUtils.isEmpty(line.getDestination())) {
            return;
        }
        startStopView.setText("开往  " + line.getDestination());
        priceView.setText("票价  " + line.getPrice() + "元");
        timeView.setText("首末车 " + line.getFirstBusTime() + "-" + line.getLastBusTime());
    }

    QQSelectLayout getRefreshLayout() {
        return refreshLayout;
    }
}
