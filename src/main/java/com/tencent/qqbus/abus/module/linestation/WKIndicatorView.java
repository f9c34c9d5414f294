/*
 * Row of indicator points: addPoints appends the given number of point views without clearing
 * earlier ones, and selectPoint marks only the child at the given index as selected.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class WKIndicatorView extends LinearLayout {
    Context context;

    public WKIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public void addPoints(int count) {
        for (int i = 0; i != count; i++) {
            addView(new IndicatorPointView(context));
        }
    }

    public void selectPoint(int index) {
        // Every child must be an IndicatorPointView; an out-of-range index leaves no point
        // selected.
        for (int i = 0; i != getChildCount(); i++) {
            IndicatorPointView point = (IndicatorPointView) getChildAt(i);
            point.setPointSelected(i == index);
        }
    }
}
