/*
 * Draws one stop node of a route: a text label, an icon, and top and bottom connector lines that
 * callers show or hide to join neighbouring nodes into a vertical chain. Owners set the icon, the
 * colour and which lines show, so the node looks the same whether it is a boarding, alighting or
 * transfer point. In edit mode the children are not looked up, so the setters must not be called
 * in a layout preview.
 */
package com.tencent.qqbus.abus.discover.route.detail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.bus.resid.LayoutIds;
import com.tencent.bus.resid.ResourceIds;

/**
 * 换乘路段显示View
 */
public class TransferSegmentView extends FrameLayout {

    private TextView segmentText;
    private View iconView;
    private View bottomLine;
    private View topLine;

    public TransferSegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(LayoutIds.abus_route_detail_segment_transfer, this, true);
        // In the layout editor the lookups are skipped, and every view field stays null.
        if (!isInEditMode()) {
            segmentText = (TextView) findViewById(ResourceIds.abus_route_segement_item);
            iconView = findViewById(ResourceIds.abus_route_segment_icon);
            bottomLine = findViewById(ResourceIds.abus_route_line_bottom);
            topLine = findViewById(ResourceIds.abus_route_line_top);
        }
    }

    public void setSegmentText(String name) {
        // Null or empty names are ignored, so the label keeps whatever text it already shows.
        if (!TextUtils.isEmpty(name)) {
            segmentText.setText(name);
        }
    }

    public void setIconBackground(int drawableResID) {
        iconView.setBackgroundResource(drawableResID);
    }

    /**
     * Both lines are coloured even when one is hidden, so a later showBothLines needs no
     * recolouring.
     */
    public void setLineColor(int color) {
        topLine.setBackgroundColor(color);
        bottomLine.setBackgroundColor(color);
    }

    public void showBottomLineOnly() {
        bottomLine.setVisibility(VISIBLE);
        topLine.setVisibility(GONE);
    }

    public void showTopLineOnly() {
        bottomLine.setVisibility(GONE);
        topLine.setVisibility(VISIBLE);
    }

    public void showBothLines() {
        topLine.setVisibility(VISIBLE);
        bottomLine.setVisibility(VISIBLE);
    }
}
