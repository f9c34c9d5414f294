/*
 * ListView whose rows can be picked up with startDrag, dragged vertically and dropped into a new
 * slot. While a row is held, dispatchDraw draws the other children shifted to open a gap, and
 * draws the held row at dragTop, scaled from 1 toward 0.9. On ACTION_UP, dispatchTouchEvent picks
 * a target row and starts a short settle animation. When that animation ends, every DragItem found
 * in the adapter chain receives onDragSettled with header-free positions. DragItems are also told
 * of the pickup through onDragStart.
 */
package com.tencent.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.tencent.common.util.base.VibrateUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 支持长按拖动item的ListView。
 */
public class QQDragableListView extends ListView {

    /**
     * Moves the floating row to startTop + offset and redraws. Nothing happens when no row is
     * held. Example: startTop 120 and offset 35 give dragTop 155.
     */
    protected void updateDragOffset(float startTop, float offset) {
        if (dragView == null)
            return;
        dragTop = (int) (startTop + offset);
        invalidate();
    }

    /**
     * Returns the first child whose [top, bottom) span contains y in this view's coordinates.
     * Returns null when y falls in a gap or outside all rows.
     */
    protected View findChildAt(float y) {
        for (int i = 0; i < getChildCount(); ++i) {
            View c = getChildAt(i);
            if (c != null && c.getTop() <= y && c.getBottom() > y)
                return c;
        }
        return null;
    }

    /**
     * Returns a child index, not an adapter position. The search starts after the header count,
     * and the method returns -1 when y lies outside every child it checks.
     */
    private int findChildIndexAt(float y) {
        int startPos = 0;
        if (getAdapter() instanceof HeaderViewListAdapter)
            startPos = ((HeaderViewListAdapter) getAdapter()).getHeadersCount();
        for (int i = startPos; i < getChildCount(); ++i) {
            View c = getChildAt(i);
            if (y >= c.getTop() && y < c.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 
     * 找到当前位置插入的View
     * 
     * @return View为null说明没有找到
     */

    private View findTargetView() {
        View target = null;
        if (dragView != null) {
            float y = 0;
            float center = 0;
            float h = dragView.getHeight();
            float itemH = h;
            // Dragging down: the probe point is the floating row's bottom edge (dragTop + h), and
            // the last child is used if the probe lies below every row. The midpoint of the target
            // plus the held row is the target's bottom minus half their combined height. If the
            // floating row's center is above that midpoint, the previous child is chosen. Example:
            // h 100, target bottom 500, target height 100 gives center 400. dragTop 330 gives a
            // row center of 380, so i - 1 is used.
            if (dragTop > dragView.getTop()) {
                y = dragTop + h;
                int i = findChildIndexAt(y);
                if (i < 0)
                    i = getChildCount() - 1;
                target = getChildAt(i);
                itemH += target.getHeight();
                center = target.getBottom() - itemH / 2;
                if (dragTop + dragView.getHeight() / 2.0f < center) {
                    target = getChildAt(i - 1);
                }
            } else {
                // Dragging up or not moved: the probe is dragTop, and the index is clamped to the
                // first non-header child, which also covers -1. Here the center is the target's
                // top plus half the combined height. If the floating row's center lies below it,
                // the next child is chosen.
                y = dragTop;
                int i = findChildIndexAt(y);
                if (i < getHeaderViewsCount())
                    i = getHeaderViewsCount();
                target = getChildAt(i);
                itemH = (h + target.getHeight());
                center = target.getTop() + itemH / 2;
                if (dragTop + dragView.getHeight() / 2.0f > center) {
                    target = getChildAt(i + 1);
                }
            }
            
        }
        return target;
    }

    private GestureDetector gestureDetector;

    /**
     * Long press is switched on explicitly so the detector's listener receives long-press
     * callbacks.
     */
    private void initGestureDetector() {
        gestureDetector = new GestureDetector(getContext(),
                new DragGestureListener(this));
        gestureDetector.setIsLongpressEnabled(true);
    }

    private boolean dragEnabled = true;

    private long animDuration = 200; // 动画时间

    private long animStartTime = 0; // 动画开始时间

    private View targetView;

    /**
     * defaultScale is static, so it is initialised before any instance field and already holds 0.9
     * here despite being declared further down.
     */
    private float targetScale = defaultScale; // 动画最终的放大状态

    private float startScale = 1; // 动画最初的放大状态

    private int animStartOffset = -1; // 动画开始时拖动view的位置偏移

    /**
     * 拖动view最终位置偏移
     */
    private int animTargetOffset = Integer.MIN_VALUE;

    /**
     * Records the held row and its top, then restarts the scale animation from 1 toward
     * defaultScale over animDuration. Feeds the gesture detector an ACTION_UP so it ends the
     * gesture in progress. Then notifies DragItems, vibrates for 60 ms and, in a QQSlideListView,
     * closes the slide of the same data position.
     */
    protected void startDrag(View v, MotionEvent te) {
        dragView = v;
        downY = te.getY();
        dragStartTop = dragView.getTop();
        animStartTime = System.currentTimeMillis();
        startScale = 1;
        targetScale = defaultScale;
        // Rewrites the caller's own event object, so the caller sees ACTION_UP after this returns.
        te.setAction(MotionEvent.ACTION_UP);
        gestureDetector.onTouchEvent(te);
        invalidate();
        updateDragOffset(dragStartTop, 0);
        // Header rows are subtracted, so DragItems receive data indices.
        int i = getDataPosition(dragView);
        ArrayList dragItems = getDragItems();
        Iterator it = dragItems.iterator();
        while (it.hasNext()) {
            DragItem a = (DragItem) it.next();
            a.onDragStart(i);
        }
        VibrateUtil.vibrate(getContext(), 60L);
        if (this instanceof QQSlideListView) {
            QQSlideListView qql = (QQSlideListView) this;
            qql.closeSlideAt(i);
        }
    }

    /**
     * Example: list position 5 with 2 header views gives data position 3. A view that is not a
     * visible child gets getPositionForView's INVALID_POSITION (-1) minus the header count.
     */
    public int getDataPosition(View v) {
        return getPositionForView(v) - getHeaderViewsCount();
    }

    public QQDragableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    private static float defaultScale = 0.9f; // 拖动时的缩放比例

    @Override
    protected void dispatchDraw(Canvas canvas) {

        // Ordinary drawing whenever dragging is turned off or no row is held.
        if (dragEnabled == false || dragView == null) {
            super.dispatchDraw(canvas);
        } else {
            float animTime = 0;

            // animTargetOffset > Integer.MIN_VALUE 表示松手后正在执行归位动画，其值为动画的目标位置。
            if (animTargetOffset > Integer.MIN_VALUE) {
                // Linear interpolation from animStartOffset to animTargetOffset. Example: start
                // 300, target 200, 100 ms into 200 ms gives 300 + (-100 × 0.5) = 250. animTime is
                // a float, so the division is not truncated. invalidate keeps frames coming until
                // the time is up.
                animTime = System.currentTimeMillis() - animStartTime;
                if (animTime < animDuration) {
                    dragTop = (int) (animStartOffset + (animTargetOffset - animStartOffset)
                            * (animTime / animDuration));
                    invalidate();
                } else {
                    // At the end it snaps to the target, resets the sentinel so this branch runs
                    // only once, and reports the held row's and the chosen row's data positions to
                    // every DragItem.
                    dragTop = (int) animTargetOffset;
                    animTargetOffset = Integer.MIN_VALUE;

                    ArrayList<DragItem> dragItems = getDragItems();
                    int dragPos = getDataPosition(dragView);
                    int targetPos = getDataPosition(targetView);
                    Iterator iterator = dragItems.iterator();
                    while (iterator.hasNext()) {
                        DragItem item = (DragItem) iterator.next();
                        item.onDragSettled(dragPos, targetPos);
                    }
                }
            }
            // Every child except the held one is drawn by hand at an adjusted top instead of
            // through super.dispatchDraw. This lets rows slide into the gap the floating row
            // leaves or opens.
            for (int index = 0; index < this.getChildCount(); index++) {
                View child = getChildAt(index);
                if (child != dragView) {
                    canvas.save();
                    float top = child.getTop(), bottom = child.getBottom();
                    if (dragView != null) {
                        // Rows below the held row's slot move up by its height once they are fully
                        // above the floating top. A row overlapping the floating top moves up in
                        // proportion. Example: h 100, child 300..400, so itemTop 200. dragTop 250
                        // gives a top of 300 - (50/100)×100 = 250. Rows further down stay put.
                        if (top > dragView.getTop()) {
                            if (bottom < dragTop) {
                                top = Math.round(top - dragView.getHeight());
                            } else if (top - dragView.getHeight() < dragTop) {
                                if (bottom - dragView.getHeight() > dragTop) {
                                    float itemTop = top - dragView.getHeight(), itemScopeH = itemTop
                                            + dragView.getHeight()
                                            + child.getHeight() - itemTop;
                                    top = Math.round(top
                                            - (float) (dragTop - itemTop)
                                            / (itemScopeH - dragView
                                                    .getHeight())
                                            * dragView.getHeight());

                                } else {
                                    top = Math.round(top - dragView.getHeight());
                                }
                            }
                        } else {
                            // Rows above the held row's slot move down by its height when they
                            // start below the floating top. A row straddling the floating top
                            // moves in proportion. Example: child 100..200, h 100, dragTop 150
                            // moves it by 50 to 150.
                            if (top > dragTop) {
                                top = Math.round(top + dragView.getHeight());
                            } else if (bottom > dragTop) {
                                top = Math.round(top
                                        + (float) (bottom - dragTop)
                                        / child.getHeight()
                                        * dragView.getHeight());
                            }
                        }
                    }
                    // Translates to the adjusted top, because child.draw paints in the child's own
                    // coordinates.
                    canvas.translate(child.getLeft(), top);
                    child.draw(canvas);
                    canvas.restore();
                }
            }

            if (dragView != null) {
                canvas.save();
                // The floating row is drawn last, so it appears above the shifted rows.
                canvas.translate(dragView.getLeft(), dragTop);
                // Requests another frame while the scale is still above its target, which is while
                // the row shrinks toward 0.9 after pickup. During settling, the offset branch
                // keeps requesting frames.
                float scale = computeAnimScale();
                if (scale > targetScale)
                    invalidate();
                // Scaling is about the row's center, so the row shrinks evenly around its middle.
                canvas.scale(scale, scale, dragView.getWidth() / 2,
                        dragView.getHeight() / 2);
                dragView.draw(canvas);
                canvas.restore();
            }

            // 归位动画结束后停止拖动
            if (animTime >= animDuration) {
                dragView = null;
                invalidate();
            }
        }
    }

    /**
     * 动画过程的阶段，使拖动view弹性放大或缩小
     * 
     * @return 动画过程中应缩放的值
     */

    private float computeAnimScale() {
        // Example: startScale 1, targetScale 0.9, 100 ms into 200 ms gives 1 + (-0.1 × 0.5) =
        // 0.95. After animDuration the target scale is returned as is.
        float scale = targetScale;
        float time = System.currentTimeMillis() - animStartTime;
        if (time < animDuration) {
            scale = startScale
                    + (targetScale - startScale) * (time / animDuration);
        }
        return scale;
    }

    /**
     * Builds a new list on each call. Adapters found first, starting from the outermost, come
     * first.
     */
    public ArrayList getDragItems() {
        ArrayList result = new ArrayList();
        collectDragItems(getAdapter(), result);
        return result;
    }

    public static void collectDragItems(ListAdapter adapter, ArrayList result) {
        // An adapter that is both a DragItem and a wrapper is added and also descended into. A
        // null adapter adds nothing and ends the walk.
        if (adapter instanceof DragItem) {
            result.add((DragItem) adapter);
        }
        if (adapter instanceof WrapperListAdapter) {
            collectDragItems(((WrapperListAdapter) adapter).getWrappedAdapter(),
                    result);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!dragEnabled)
            return super.dispatchTouchEvent(ev);
        boolean handled = true;
        // On release during a drag, the target row is chosen. Dragging down aligns the floating
        // row's bottom with the target's bottom; otherwise its top is aligned with the target's
        // top. The settle animation then runs from the current dragTop, and the scale is reversed
        // from 0.9 back to 1.
        if (ev != null && ev.getAction() == MotionEvent.ACTION_UP
                && dragView != null) {
            this.targetView = findTargetView();
            if (dragTop > this.dragView.getTop())
                animTargetOffset = this.targetView.getBottom()
                        - dragView.getHeight();
            else
                animTargetOffset = this.targetView.getTop();
            animStartOffset = dragTop;
            animStartTime = System.currentTimeMillis();
            targetScale = 1;
            startScale = defaultScale;
            invalidate();
        }
        // The detector sees every event, including the ACTION_UP that starts the settle.
        gestureDetector.onTouchEvent(ev);

        // While a row is held, ListView itself gets only ACTION_UP, so move events do not scroll
        // the list. The method still reports every event as handled.
        if (dragView == null) {
            handled = super.dispatchTouchEvent(ev);
        } else {
            if (ev.getAction() == MotionEvent.ACTION_UP)
                super.dispatchTouchEvent(ev);
        }

        return handled;
    }

    /**
     * Current top of the floating row in list coordinates, interpolated during the settle
     * animation.
     */
    private int dragTop;

    /**
     * Touch y at pickup, set in startDrag.
     */
    float downY;

    /**
     * Layout top of the held row at pickup, used as the base offset in updateDragOffset.
     */
    float dragStartTop;

    /**
     * Non-null from startDrag until the settle animation finishes in dispatchDraw.
     */
    private View dragView;
}
