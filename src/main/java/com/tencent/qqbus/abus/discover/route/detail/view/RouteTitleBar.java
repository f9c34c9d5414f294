/*
 * Title bar for a route screen that inflates its layout into itself, shows the origin and
 * destination names, and exposes the left area as a click target. An optional left icon comes from
 * the first attribute of the styleable set given at inflation, and the bar background can be
 * swapped later by resource id.
 */
package com.tencent.qqbus.abus.discover.route.detail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.bus.resid.LayoutIds;
import com.tencent.bus.resid.ResourceIds;
import com.tencent.qqbus.resources.StyleableIds;

/**
 * 路线titlebar
 */
public class RouteTitleBar extends RelativeLayout {

    private TextView fromText;
    private TextView toText;
    private View leftLayout;
    private View leftView;
    private View titleBarLayout;

    public RouteTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }


    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(LayoutIds.abus_route_detail_titlebar, this);
        // 获取自定义属性ResourceId
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.RouteTitleBar, 0, 0);
        // Index 0 of the styleable array is read, with -1 as the not-set sentinel, so when the
        // attribute is absent the left view keeps the background from its layout.
        int leftSrc = ta.getResourceId(0, -1);
        // The array is recycled straight after the single read, because a TypedArray must not be
        // used once it is returned to the pool.
        ta.recycle();
        // 找到View
        fromText = (TextView) findViewById(ResourceIds.from);
        toText = (TextView) findViewById(ResourceIds.to);
        titleBarLayout = findViewById(ResourceIds.title_bar_layout);
        leftLayout = findViewById(ResourceIds.left_layout);
        leftView = findViewById(ResourceIds.left_view);
        if (leftSrc != -1) {
            leftView.setBackgroundResource(leftSrc);
        }
    }

    public void setFromTo(String from, String to) {
        fromText.setText(from);
        toText.setText(to);
    }

    /**
     * The listener goes on the surrounding left container, not on the icon view itself.
     */
    public void setLeftClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    /**
     * Takes a drawable resource id, not a colour value.
     */
    public void setTitleBarBackground(int redId) {
        titleBarLayout.setBackgroundResource(redId);
    }


}
