/*
 * Hosts a single child whose top sits slideOffset pixels below the top padding: 0 shows the whole
 * child, fullHeight - peekHeight leaves peekHeight pixels visible, and fullHeight pushes it off
 * the bottom. onInterceptTouchEvent takes vertical moves from the child depending on state and
 * velocity. onTouchEvent then moves the offset with the finger and, on release, calls expandPanel
 * or collapsePanel. Those animate through SlideAnimation and post messages that PanelHandler turns
 * into state changes and PanelListener callbacks.
 */
package com.tencent.common.wfwidget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.tencent.common.util.base.DisplayUtils;

/**
 * 自定义控件：只含一个子控件、可上下拖动展开/收缩的面板布局。
 * 子类需实现isChildAtTop()。
 * 
 */
public abstract class WFSlidingUpLayout extends ViewGroup {

    /*
     * 滑块的移动偏移值
     */
    float slideOffset = 0;
    /*
     * PeekHeight：滑动panel的显示高度，Full Height：滑动panel的总高度
     */
    int peekHeight, fullHeight = -1;
    /**
     * Read by PanelHandler; when it is null, state still changes but no callback fires.
     */
    PanelListener panelListener;
    /*
     * 拖动开始时的touch Y坐标
     */
    private float initialTouchY = -1.f;
    /*
     * 松手时判定展开/收缩的距离冗余度
     */
    private int snapThreshold;
    /*
     * 触发开始展开/收缩回调所需的累计drag距离
     */
    int dragThreshold;
    /**
     * In dp; initialize converts it to pixels for both peekHeight and dragThreshold.
     */
    final int defaultPeekDp = 50;
    /**
     * Pixels per second: animateOffset divides the distance by this, so 900 px of travel takes 360
     * ms.
     */
    final float expandSpeed = 2500.0f;
    final float collapseSpeed = 2500.0f;

    /**
     * These codes must match PanelHandler's cases; ExpandRunnable and CollapseRunnable send 1 and
     * 2 as literals.
     */
    private final int expandMessage = 1;
    private final int collapseMessage = 2;
    private final int startExpandMessage = 3;
    private final int startCollapseMessage = 4;
    /**
     * Starts as EXPAND, but the first measure with a child sets COLLAPSE; after that, only
     * PanelHandler changes it.
     */
    PanelState state = PanelState.EXPAND;
    DragState dragState = DragState.Undefined;
    /*
     * 记录dragging的上一个位置，用于统计accumulatedDrag
     */
    float lastTouchY = -1.f;
    /*
     * 记录drag时的上一个velocity，当velocity方向改变时重置accumulatedDrag
     */
    float lastVelocity = 0.f;
    /*
     * drag累计偏移值，velocity方向改变时清零
     */
    float accumulatedDrag = 0.f;

    private VelocityTracker velocityTracker;

    /*
     * 分发面板状态回调
     */
    Handler handler;
    /*
     * 记录是否在拖动
     */
    private boolean dragging = false;

    public WFSlidingUpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public WFSlidingUpLayout(Context context) {
        super(context);
        initialize(context);
    }

    public void setPanelListener(PanelListener listener) {
        panelListener = listener;
    }

    public PanelListener getPanelListener() {
        return panelListener;
    }

    public void setPeekHeight(int pHeight) {
        peekHeight = pHeight;
    }

    public int getPeekHeight() {
        return peekHeight;
    }

    /**
     * The handler is created here, so it binds to the looper of the thread that constructs the
     * view.
     */
    private void initialize(Context context) {

        peekHeight = (int) DisplayUtils.dpToPx(getContext(), defaultPeekDp);
        snapThreshold = (int) DisplayUtils.dpToPx(getContext(), 30);
        dragThreshold = (int) DisplayUtils.dpToPx(getContext(), defaultPeekDp);
        handler = new PanelHandler(this);
    }

    /**
     * MarginLayoutParams is needed because measure and layout cast to it; a second child makes the
     * next measure throw.
     */
    public void addPanelChild(View panel) {
        LayoutParams params = new MarginLayoutParams(
                MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT);
        addView(panel, params);
    }

    /**
     * @see android.view.ViewGroup#onInterceptTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getY() < slideOffset) {
            super.onInterceptTouchEvent(ev);
        }
        trackVelocity(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                // 1、展开状态下子控件位于顶部且触摸向下拉，或2、收缩状态下触摸向上推时，
                // 拦截touch事件交由SlidingUpLayout处理
                if (state == PanelState.EXPAND && isChildAtTop() && velocity > 10) {
                    // Positive Y velocity, in px/s, means the finger is moving down. Returning
                    // true takes over the gesture: the child gets a cancel and later events reach
                    // onTouchEvent. For example, this happens when the panel is expanded, the
                    // child is at its top, and the finger moves down at 200 px/s.
                    return true;
                }

                else if ((velocity < -10) && state == PanelState.COLLAPSE) {
                    // When collapsed, moving up faster than 10 px/s is intercepted wherever the
                    // child is scrolled.
                    return true;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();

        // With no child, the spec sizes are used as they are and fullHeight stays -1.
        if (childCount == 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.getSize(heightMeasureSpec));
            return;
        } else if (childCount > 1) {
            throw new IllegalStateException(
                    "Sliding up panel layout must have exactly 1 children!");
        }

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 确定FullHeight值：initial time
        if (fullHeight < 0) {
            // Runs only once, because nothing else in this class assigns fullHeight. The child
            // starts wholly below the bottom edge (height 1920 gives offset 1920) with state
            // COLLAPSE, although the usual collapsed offset is fullHeight - peekHeight.
            fullHeight = heightSize;
            slideOffset = fullHeight;
            state = PanelState.COLLAPSE;
        }

        int layoutWidth = widthSize - getPaddingLeft() - getPaddingRight();
        int layoutHeight = heightSize - getPaddingTop() - getPaddingBottom();

        for (int i = 0; i != getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();

            // For example, a height of 1920 with 24 px top padding and no margins gives 1896.
            int height = layoutHeight - lp.topMargin - lp.bottomMargin;
            int width = layoutWidth - lp.leftMargin - lp.rightMargin;

            child.measure(getChildMeasureSpec(width, lp.width),
                    getChildMeasureSpec(height, lp.height));
        }

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * A two-argument overload beside the framework's helper: MATCH_PARENT fills parentSize
     * exactly, WRAP_CONTENT caps at it, and an explicit size is used exactly, even if it is
     * larger.
     */
    private int getChildMeasureSpec(int parentSize, int childDim) {
        if (childDim == LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(parentSize,
                    MeasureSpec.EXACTLY);
        } else if (childDim == LayoutParams.WRAP_CONTENT) {
            return MeasureSpec.makeMeasureSpec(parentSize,
                    MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(childDim, MeasureSpec.EXACTLY);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i != getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            int childLeft = getPaddingLeft() + lp.leftMargin;
            // Only the top follows slideOffset, truncated to int; with no padding, offset 1770 in
            // a 1920 view leaves the child's top 150 px visible.
            int childTop = (int) slideOffset + getPaddingTop() + lp.topMargin;

            child.layout(childLeft, childTop, childLeft + childWidth,
                    childTop + childHeight);
        }
    }

    /**
     * panel上方且未在拖动时的touch事件交给默认处理；否则拖动panel，松手时展开或收缩
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float touchY = ev.getY();

        // Touches above the panel go to the default handler unless a drag is under way, so a
        // finger carried above the panel's top keeps moving it.
        if (touchY < slideOffset && !dragging) {
            return super.onTouchEvent(ev);
        }

        trackVelocity(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The anchor is set only if the previous gesture's up or cancel reset it to -1.
                if (initialTouchY < 0)
                    initialTouchY = touchY;
                lastTouchY = touchY;
                dragging = true;
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();

                // 完全展开时
                if (state == PanelState.EXPAND) {
                    // When expanded, an upward fling faster than 50 px/s, or a release within
                    // snapThreshold of the top, snaps back open; anything else collapses. With a
                    // 90 px threshold, releasing at offset 60 expands and releasing at 200
                    // collapses.
                    if (velocity < -50.0f
                            || slideOffset < snapThreshold) {
                        expandPanel();
                    } else {
                        collapsePanel();
                    }
                }
                // 完全收缩
                else if (state == PanelState.COLLAPSE) {
                    // When collapsed, a fling decides by its direction; a slower release expands
                    // only if the panel was dragged more than snapThreshold above the collapsed
                    // offset. With fullHeight 1920, peek 150 and threshold 90, offset 1600 expands
                    // and offset 1700 collapses.
                    if (velocity > 50.0f) {
                        collapsePanel();
                    } else if (velocity < -50.0f) {
                        expandPanel();
                    }
                    // 拖动超过一定距离
                    else if (slideOffset < (fullHeight - peekHeight
                            - snapThreshold)) {
                        expandPanel();
                    } else {
                        collapsePanel();
                    }
                }

                initialTouchY = -1.0f;
                dragging = false;
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                initialTouchY = -1.0f;
                dragging = false;
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_MOVE:
                // After an intercept, the down event went to the child, so the first move anchors
                // the drag here.
                if (initialTouchY < 0) {
                    initialTouchY = touchY;
                    lastTouchY = touchY;
                }
                dragging = true;

                float deltaY = touchY - initialTouchY;

                // The offset follows the finger only within 0..fullHeight - peekHeight; outside
                // that range it keeps its last value instead of clamping. When expanded, a 200 px
                // downward drag gives offset 200.
                if (state == PanelState.EXPAND && deltaY >= 0
                        && deltaY <= fullHeight - peekHeight) {
                    slideOffset = deltaY;
                    requestLayout();
                } else if (state == PanelState.COLLAPSE && deltaY <= 0
                        && (deltaY + (fullHeight - peekHeight)) >= 0) {
                    // When collapsed, a 300 px upward drag (deltaY -300) from offset 1770 gives
                    // 1470.
                    slideOffset = (deltaY + (fullHeight - peekHeight));
                    requestLayout();
                }

                float dragDistance = touchY - lastTouchY;
                velocityTracker.computeCurrentVelocity(1000);
                velocity = velocityTracker.getYVelocity();

                // A change of velocity sign restarts the sum and drops that step's own distance,
                // so only a steady push in one direction counts.
                if (velocity > 0 && lastVelocity < 0 || velocity < 0
                        && lastVelocity > 0) {
                    accumulatedDrag = 0.f;
                } else {
                    accumulatedDrag += dragDistance;
                }

                // Passing dragThreshold in the velocity's direction announces a start: with a 150
                // px threshold, 160 px of steady downward drag sends message 4. The dragState
                // check skips repeats only after the handler has processed the first message.
                if (velocity > 0 && accumulatedDrag > dragThreshold) {
                    if (DragState.DragDown != dragState) {
                        handler.sendEmptyMessage(startCollapseMessage);
                    }
                }

                else if (velocity < 0
                        && accumulatedDrag < -dragThreshold) {
                    if (DragState.DragUp != dragState) {
                        handler.sendEmptyMessage(startExpandMessage);
                    }
                }

                lastTouchY = touchY;
                lastVelocity = velocity;
                break;
        }
        return true;
    }

    public void expandPanel() {
        // The start message is posted even when the offset check below then skips the animation.
        if (DragState.DragUp != dragState) {
            handler.sendEmptyMessage(startExpandMessage);
        }

        float offsetStart = slideOffset;
        float offsetEnd = 0;
        // If the offset is already at or above the top, nothing animates and no expand message
        // follows.
        if ((offsetStart - offsetEnd) <= 0) {
            return;
        }
        // From offset 900 at 2500 px/s, the slide lasts 360 ms before ExpandRunnable posts the
        // expand message.
        animateOffset(offsetStart, offsetEnd, expandSpeed, new ExpandRunnable(
                this));
    }

    public void collapsePanel() {
        if (DragState.DragDown != dragState) {
            handler.sendEmptyMessage(startCollapseMessage);
        }

        float offsetStart = slideOffset;
        float offsetEnd = fullHeight - peekHeight;
        // At or past the collapsed offset, including the initial offset fullHeight, nothing
        // animates and no collapse message follows.
        if ((offsetEnd - offsetStart) <= 0) {
            return;
        }
        animateOffset(offsetStart, offsetEnd, collapseSpeed,
                new CollapseRunnable(this));

    }

    final void animateOffset(float start, float end, float velocity,
            Runnable endAction) {
        clearAnimation();

        // Negative when moving up; SlideAnimation adds it scaled by the interpolated time.
        float offsetChange = end - start;
        SlideAnimation slideAnimation = new SlideAnimation(this, start,
                offsetChange);
        slideAnimation.setAnimationListener(new SlideAnimationListener(this,
                endAction));
        // Lets the first and last frames apply outside the run's time window, so the offset lands
        // exactly on start and end.
        slideAnimation.setFillBefore(true);
        slideAnimation.setFillAfter(true);
        // The duration in ms is distance over speed: 150 px at 800 px/s gives 187. Every shown
        // caller passes a positive speed.
        slideAnimation.setDuration((int) (Math.abs(offsetChange) / velocity * 1000));
        startAnimation(slideAnimation);
    }

    /**
     * Animates the offset from its current value to the full height.
     */
    public void expandAnimated(Runnable endAction) {
        // Before the first measure, fullHeight is -1, so the slide waits for the next global
        // layout, where ExpandLayoutListener reads the measured values.
        if (fullHeight < 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(
                    new ExpandLayoutListener(this, endAction));
        } else {
            animateOffset(slideOffset, fullHeight, 1000.0f, endAction);
        }
    }

    public void collapseAnimated(Runnable endAction) {

        if (fullHeight < 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(
                    new CollapseLayoutListener(this, endAction));
        } else {
            // Starts from fullHeight, the offset the first measure sets, whatever the current
            // offset is; like expandAnimated, it posts no state message.
            animateOffset(fullHeight, fullHeight - peekHeight, 800f,
                    endAction);
        }
    }

    /**
     * All three factories return MarginLayoutParams, the type that onMeasure and onLayout cast
     * every child's params to.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            // Set to null after recycling, so trackVelocity obtains a new tracker for the next
            // gesture.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Reflects the last expand or collapse message handled, not a slide still in progress.
     */
    public PanelState getState() {
        return state;
    }

    /*
     * 检查当前panel组件是否位于顶部
     */
    public abstract boolean isChildAtTop();

}
