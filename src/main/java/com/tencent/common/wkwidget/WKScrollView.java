/*
 * Uses a ScrollView as the pull content; a pull may start when it is scrolled to its top or to the
 * bottom of its first child.
 */
package com.tencent.common.wkwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class WKScrollView extends WKPullToRefreshView {

    /**
     * Set by createContentView during the superclass constructor; it has no initializer, so that
     * value is kept.
     */
    private ScrollView mScrollView;

    @Override
    protected View createContentView(Context context, AttributeSet attrs) {
        mScrollView = this.createScrollView(context, attrs);
        return mScrollView;
    }

    public WKScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WKScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected ScrollView createScrollView(Context context, AttributeSet attrs) {
        ScrollView sv = new ScrollView(context, attrs);
        return sv;
    }

    @Override
    protected boolean isAtStart() {
        // A scroll of zero means the top of the content is showing.
        return mScrollView.getScrollY() == 0;
    }

    @Override
    protected boolean isAtEnd() {
        // The inner scroll view's own scroll and content; child 0 of this view is the header when
        // setRefreshLayouts added one.
        View child = mScrollView.getChildAt(0);
        return child != null
                && mScrollView.getScrollY() >= child.getHeight() - mScrollView.getHeight();
    }
}
