package com.tencent.common.wkwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class WKScrollView extends WKPullToRefreshView {

    @Override
    protected View createContentView(Context context, AttributeSet attrs) {
        return this.createScrollView(context, attrs);
    }

    public WKScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WKScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected ScrollView createScrollView(Context context, AttributeSet attrs) {
        // The XML attributes go to the inner ScrollView as well.
        ScrollView sv = new ScrollView(context, attrs);
        return sv;
    }

    @Override
    protected boolean isAtStart() {
        return this.getScrollY() == 0;
    }

    @Override
    protected boolean isAtEnd() {
        // Child 0 is the header when setRefreshLayouts added one, otherwise the scroll view.
        View child = this.getChildAt(0);
        return child != null && this.getScrollY() >= child.getHeight() - this.getHeight();
    }
}
