/*
 * Scroll view that reports the vertical fling velocity when the finger lifts, and declines touches
 * that pull down while it is already at the top so they are not consumed here.
 */
package com.tencent.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.ScrollView;

/**
 * 带有fling监听的ScrollView
 */
public class QScrollView extends ScrollView {
    private boolean interceptsTouch = true;
    private FlingListener flingListener;
    protected VelocityTracker velocityTracker;

    public QScrollView(Context context) {
        super(context);
    }

    public QScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        // Velocity is in pixels per second; a positive value means the finger is moving down.
        velocityTracker.computeCurrentVelocity(1000);
        int velocity = (int) velocityTracker.getYVelocity();

        // 不拦截事件
        if (getScrollY() == 0 && velocity > 0) {
            // At the top and moving down, the event skips ScrollView handling and false is
            // returned, leaving it unconsumed.
            interceptsTouch = false;
        } else {
            interceptsTouch = true;

            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The tracker is released at the end of each gesture, and a new one is
                    // obtained on the next event.
                    recycleVelocityTracker();
                    if (flingListener != null) {
                        flingListener.onFling(velocity);
                    }
                    break;
            }

            // An IllegalArgumentException from ScrollView's handling is printed and swallowed, and
            // the event still counts as consumed.
            try {
                super.onTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            return true;
        }
        return false;
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

}
