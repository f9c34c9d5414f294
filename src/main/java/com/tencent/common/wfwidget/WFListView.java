/*
 * A ListView whose touch, draw and scroll-change overrides each forward through a
 * ListViewDelegate, while its super-prefixed methods call straight into the ListView
 * implementations. Because the delegate is the list itself, every call makes a round trip that
 * ends in the normal ListView behaviour.
 */
package com.tencent.common.wfwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 将touch、绘制和滚动事件交给代理处理的ListView
 * 
 */
public class WFListView extends ListView implements ListViewDelegate {
    /**
     * Set to this and never reassigned here, so each override lands in the matching super-prefixed
     * method.
     */
    private ListViewDelegate delegate = this;

    public WFListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WFListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return delegate.superOnTouchEvent(ev);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        delegate.superDispatchDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return delegate.superDispatchTouchEvent(ev);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        delegate.superOnScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean superOnTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean superDispatchDraw(Canvas canvas) {
        // Always reports true; dispatchDraw discards the value.
        super.dispatchDraw(canvas);
        return true;
    }

    @Override
    public boolean superDispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void superOnScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

}
