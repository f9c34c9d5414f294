// Stand-in for the sliding-up panel library (com.sothree.slidinguppanel), whose 2.0.x jar is not
// served. Only the members the app calls: a(f) sets the listener, isExpanded(), expand(), e()
// collapses.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Child 0 fills the layout; child 1 is the panel, showing panelHeight at the bottom when collapsed
 * and covering the layout when expanded. The panel can be dragged by the finger and settles at the
 * nearer end on release.
 */
public class SlidingUpPanelLayout extends ViewGroup {
    private int panelHeight;
    /** 0 collapsed, 1 expanded. */
    private float slideOffset = 0;
    private f listener;
    private final int touchSlop;
    private float downY = -1;
    private float downOffset;
    private boolean dragging = false;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The library's attribute lands in the app's resources, as library resources do.
        int defHeight = (int) (68 * context.getResources().getDisplayMetrics().density);
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[] {com.tencent.qqbus.R.attr.panelHeight});
        panelHeight = a.getDimensionPixelSize(0, defHeight);
        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void a(f listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return slideOffset == 1;
    }

    public void expand() {
        settle(1);
    }

    public void e() {
        settle(0);
    }

    private View panel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int range() {
        return Math.max(getHeight() - panelHeight, 1);
    }

    private void setOffset(float offset) {
        slideOffset = Math.max(0, Math.min(1, offset));
        requestLayout();
        if (listener != null && panel() != null) {
            listener.a(panel(), slideOffset);
        }
    }

    /**
     * Settling sets the end offset at once and fires the expanded or collapsed callback within the
     * same call; the library instead slides the panel there over time, so its callback comes
     * later.
     */
    private void settle(float offset) {
        setOffset(offset);
        if (listener != null && panel() != null) {
            if (offset == 1) {
                listener.b(panel());
            } else {
                listener.a(panel());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(i == 0 ? h - panelHeight : h, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = i == 0 ? 0 : (int) ((b - t - panelHeight) * (1 - slideOffset));
            child.layout(0, top, r - l, top + child.getMeasuredHeight());
        }
    }

    private boolean onPanel(MotionEvent ev) {
        View p = panel();
        return p != null && ev.getY() >= p.getTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = onPanel(ev) ? ev.getY() : -1;
                downOffset = slideOffset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0 && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = onPanel(ev) ? ev.getY() : -1;
                downOffset = slideOffset;
                return downY >= 0;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) {
                    return false;
                }
                dragging = true;
                setOffset(downOffset + (downY - ev.getY()) / range());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle(slideOffset >= 0.5f ? 1 : 0);
                }
                dragging = false;
                downY = -1;
                return true;
        }
        return false;
    }
}
