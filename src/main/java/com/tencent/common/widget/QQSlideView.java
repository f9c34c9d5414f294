/*
 * A horizontal row whose second child is revealed by scrolling the row left, with scrollX running
 * from 0 (closed) to that child's width (open). handleTouch, fed by the owning list, drags the
 * scroll with the finger and snaps open or closed on release, and a Scroller driven through
 * computeScroll animates the snaps and close.
 */
package com.tencent.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 滑动的项，可以对它进行左右移动的内容。
 */
public class QQSlideView extends QQCard {
    private Scroller scroller;
    private SlideStateListener listener;

    private int lastX = 0;
    private int lastY = 0;
    private int downX = 0;
    private boolean isSliding = false;


    public QQSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initScroller();
    }

    private void initScroller() {
        scroller = new Scroller(getContext());

        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * 关闭打开的内容，显示内置的内容
     */
    public void close() {
        reset(true);
    }

    /**
     * Scrolls only when the row is not already at 0; isAnim chooses the Scroller animation over an
     * instant jump.
     */
    public void reset(boolean isAnim) {
        if (getScrollX() != 0) {
            if (isAnim) {
                smoothScrollTo(0, 0);
            } else {
                scrollTo(0, 0);
            }
        }
    }

    public boolean handleTouch(MotionEvent ev) {
        boolean isProcess = false;

        int x = (int) ev.getX();
        int y = (int) ev.getY();

        // A child must exist at index 1, and its width is the full open distance.
        View contentView = getChildAt(1);
        int contentWidth = contentView.getWidth();

        int deltaX;

        int scrollX = getScrollX();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                deltaX = x - lastX;
                int deltaY = y - lastY;
                if (isSliding) {
                    isProcess = true;
                } else {
                    // A move starts a slide only if its horizontal step since the last event is
                    // more than twice the vertical step; after that, every move slides until the
                    // next down.
                    if (Math.abs(deltaX) > Math.abs(deltaY) * 2) {
                        isSliding = true;
                        isProcess = true;
                    } else {
                        isProcess = false;
                    }
                }

                if (isProcess) {
                    // A finger moving right (positive deltaX) closes the row, and the result is
                    // clamped: for a width of 120, scrollX 100 with deltaX -40 gives 140, which is
                    // held at 120.
                    int newScrollX = scrollX - deltaX;
                    if (deltaX != 0) {
                        if (newScrollX < 0) {
                            newScrollX = 0;
                        } else if (newScrollX > contentWidth) {
                            newScrollX = contentWidth;
                        }

                        scrollTo(newScrollX, 0);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                int finalX = 0;
                // Snaps open only past three quarters: for a 120 px child, scrollX above 90 opens
                // and anything else closes. The listener hears 2 for open, 0 for closed, and 1 on
                // each down.
                if (scrollX - contentWidth * 0.75 > 0) {
                    finalX = contentWidth;
                }

                smoothScrollTo(finalX, 0);

                if (listener != null) {
                    listener.onSlideStateChanged(this, finalX == 0 ? 0 : 2);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                downX = x;

                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                if (listener != null) {
                    listener.onSlideStateChanged(this, 1);
                }

                isSliding = false;
                break;
            default:
                break;
        }

        // Kept on every event, so each move's delta is measured from the previous event.
        lastX = x;
        lastY = y;

        return isProcess;
    }

    private void smoothScrollTo(int destX, int destY) {
        int scrollX = getScrollX();
        int delta = destX - scrollX;
        // The duration is 3 ms per pixel, so closing from 120 px takes 360 ms.
        scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Called during drawing; while the Scroller runs, each frame applies its position and asks
        // for another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
