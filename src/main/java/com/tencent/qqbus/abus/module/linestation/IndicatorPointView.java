/*
 * A single indicator dot that inflates its layout into itself and shows one of two child states of
 * its inner select layout.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.tencent.common.widget.QQSelectLayout;
import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.ViewIds;

/**
 * 小圆点视图
 *
 */
public class IndicatorPointView extends FrameLayout {

    private QQSelectLayout pointLayout;

    public IndicatorPointView(Context context) {
        super(context);
        init(context);
    }

    public IndicatorPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(
                LayoutIds.abus_route_detail_indicator_point, this);

        // The only view kept; if the layout lacks it, setPointSelected throws
        // NullPointerException.
        pointLayout = (QQSelectLayout) findViewById(ViewIds.select_layout);

    }

    /**
     * Selected shows child 0, unselected shows child 1.
     */
    public void setPointSelected(boolean selected) {
        pointLayout.selectChild(selected ? 0 : 1);
    }

}
