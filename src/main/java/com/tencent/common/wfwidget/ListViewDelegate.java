/*
 * Entry points into a ListView's own superclass touch, draw and scroll handling, which
 * WFListView's overrides route through.
 */
package com.tencent.common.wfwidget;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * 
 * 调用ListView父类的touch、绘制和滚动实现。
 * 
 */
public interface ListViewDelegate {

    public boolean superOnTouchEvent(MotionEvent ev);

    public boolean superDispatchDraw(Canvas canvas);

    public boolean superDispatchTouchEvent(MotionEvent ev);

    public void superOnScrollChanged(int l, int t, int oldl, int oldt);
}
