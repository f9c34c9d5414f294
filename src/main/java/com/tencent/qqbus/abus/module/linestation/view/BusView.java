/*
 * Shows a bus marker in a stop row: it inflates its layout into itself once, and setBusCount
 * decides from a bus count whether the icon and the number label appear.
 */
package com.tencent.qqbus.abus.module.linestation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.ViewIds;

public class BusView extends FrameLayout {
    private View busIcon;
    private TextView countText;

    public BusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.abus_station_listitem_bus, this);
        busIcon = findViewById(ViewIds.bus_icon);
        countText = (TextView)findViewById(ViewIds.bus_count);
    }

    /**
     * Zero or less hides both views, one shows only the icon, and more shows the icon with the
     * number, so a count of 3 shows "3".
     */
    public void setBusCount(int count) {
        if (count <= 0) {
            // INVISIBLE keeps the views' space, so the row keeps its size when no bus is drawn.
            busIcon.setVisibility(View.INVISIBLE);
            countText.setVisibility(View.INVISIBLE);
        } else if (count == 1) {
            busIcon.setVisibility(View.VISIBLE);
            countText.setVisibility(View.INVISIBLE);
        } else {
            busIcon.setVisibility(View.VISIBLE);
            countText.setText(String.valueOf(count));
            countText.setVisibility(View.VISIBLE);
        }
    }
}
