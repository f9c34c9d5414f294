/*
 * Vertical layout whose first child is a header and whose second is a section that opens and
 * closes when the header is tapped. Opening or closing sets the section's layout height, either
 * animated through ExpandAnimation or CollapseAnimation or at once. It then tells the nearest
 * QQExpandableListView ancestor, so other rows can collapse, and a QQCardLayout ancestor, so the
 * paired card follows. The full height is measured on the first measure pass and cached in
 * collapsedHeight. expand and collapse also sync the opposite card, while doExpand and doCollapse
 * act on this layout only.
 */
package com.tencent.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.tencent.common.util.Logger;

public class QQExpandableLayout extends LinearLayout {
    
    public QQExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGesture();
    }
    
    private void initGesture() {
        gestureDetector = new GestureDetector(getContext(), new ExpandGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        // Vertical orientation stacks the header above the section, which getHeaderView and
        // getExpandView rely on as children 0 and 1.
        this.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Toggles only when the tap lands inside the header's bounds, inclusive on every edge. The
     * event coordinates and the header's left, top, right and bottom are both relative to this
     * layout.
     */
    protected void handleTap(MotionEvent e) {
        if (isPointInside(getHeaderView(), e.getX(), e.getY())) {
            if (isExpanded()) {
                collapse(true);
            } else {
                expand(true);
            }
        }
    }

    public void expand(boolean anim) {
        doExpand(anim);
        
        // cardLayout is filled by findParentList inside doExpand, so it is already known when this
        // check runs.
        if (cardLayout != null)
            cardLayout.expandOpposite(cardChild, anim);
    }
    
    void doExpand(boolean anim) {
        // Repeated calls do nothing, so a mirrored forceExpandAll does not restart an expansion
        // already under way.
        if (isExpanded() == true)
            return;
        findParentList();
        expanded = true;
        // The section is made visible before its height changes, so the growth is drawn.
        this.getExpandView().setVisibility(View.VISIBLE);
        this.getExpandView().invalidate();
        if (anim == true) {
            // The animated path starts from height 0, and the same 0 is pushed to the opposite
            // card.
            setExpandedHeight(0);
            Animation a = new ExpandAnimation(this);
            a.setAnimationListener(new ExpandAnimationListener(this));
            animStartTime = System.currentTimeMillis();
            a.setDuration(animDuration);
            this.getExpandView().startAnimation(a);
            // startAnimation defers the start to the first drawn frame. Setting the start time
            // afterwards pins it to the current animation clock instead.
            a.setStartTime(AnimationUtils.currentAnimationTimeMillis());
        } else {
            // Without animation the section jumps to full height. If that height is still 0
            // because it has not been measured, onMeasure applies it on its first pass, since
            // expanded is already true.
            if (collapsedHeight != 0)
                setExpandedHeight(collapsedHeight);
            this.getExpandView().requestLayout();
        }
        // Lets the list collapse other rows and record this row as the expanded one.
        if (parentList != null && this.itemView != null)
            parentList.setExpandedView(this.itemView, anim);
    }
    
    /**
     * Scrolls just far enough to bring the row's bottom to the list's bottom. Example: row bottom
     * 900 and list height 800 scroll by 100 px.
     */
    protected void scrollIntoView() {
        if (parentList != null && itemView != null) {
            if (itemView.getBottom() > parentList.getHeight())
                parentList.smoothScrollBy(itemView.getBottom() - parentList.getHeight(), 0);
        }
    }

    /**
     * Unlike applyHeight, this mirrors the height to the other card when one was found.
     */
    private void setExpandedHeight(int h) {
        applyHeight(h);
        if (cardLayout != null && cardChild != null)
            cardLayout.setOppositeHeight(cardChild, h);
    }
    
    // 递归查找所有QQExpandableLayout并设置其展开部分的高度
    public static void setHeightRecursive(View v, int h) {
        // The walk stops at the first QQExpandableLayout on each branch, so layouts nested inside
        // one are not reached.
        if (v instanceof QQExpandableLayout) {
            ((QQExpandableLayout) v).applyHeight(h);
        } else if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); ++i) {
                setHeightRecursive(vg.getChildAt(i), h);
            }
        }
    }

    /**
     * The section must already have layout params, which it gets from being a child of this
     * layout. The height is not mirrored to another card.
     */
    void applyHeight(int h) {
        this.getExpandView().getLayoutParams().height = h;
        this.getExpandView().requestLayout();
    }

    public void collapse(boolean anim) {
        doCollapse(anim);
        
        if (cardLayout != null)
            cardLayout.collapseOpposite(cardChild, anim);
    }
    
    /**
     * Public, unlike doExpand, so callers outside the package can collapse without notifying the
     * opposite card.
     */
    public void doCollapse(boolean anim) {
        if (isExpanded() == false)
            return;
        
        findParentList();
        
        Logger.info("cxxd", "ItemView:" + (this.itemView!=null?this.itemView.hashCode():"null") 
                + " ExpandView:" + this.getExpandView().hashCode() 
                + " UNexpand smooth: " + anim);
        expanded = false;
        // The animated path sets neither height nor visibility here. The immediate path sets
        // height 0 and GONE at once.
        if (anim == true) {
            Animation a = new CollapseAnimation(this);
            a.setAnimationListener(new CollapseAnimationListener(this));
            animStartTime = System.currentTimeMillis();
            a.setDuration(animDuration);
            this.getExpandView().startAnimation(a);
            a.setStartTime(AnimationUtils.currentAnimationTimeMillis());
        } else {
            setExpandedHeight(0);
            this.getExpandView().setVisibility(View.GONE);
            this.getExpandView().requestLayout();
        }
        // Lets the list clear expandedPosition and inform its listener.
        if (parentList != null && this.itemView != null)
            parentList.onChildCollapsed(this.itemView);
    }

    public View getExpandView() {
        return this.getChildAt(1);
    }
    
    public View getHeaderView() {
        return this.getChildAt(0);
    }
    
    /**
     * A WRAP_CONTENT section is measured at this layout's exact measured width with an AT_MOST
     * height. A fixed height is returned as set. A MATCH_PARENT height comes back as -1, and a
     * missing section gives 0.
     */
    private int measureExpandHeight() {
        View v = getExpandView();
        if (v != null) {
            if (v.getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
                int vis = v.getVisibility();
                // Visibility is forced on only while measuring and then restored, so a GONE
                // section stays hidden.
                v.setVisibility(VISIBLE);
                v.measure(
                        MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), 
                        MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, MeasureSpec.AT_MOST));
                int h = v.getMeasuredHeight();
                v.setVisibility(vis);
                return h;
            } else {
                return v.getLayoutParams().height;
            }
        }
        return 0;
    }

    /**
     * True from the start of doExpand until the start of doCollapse, including while an animation
     * is still running.
     */
    boolean expanded = false;
    /**
     * Holds the section's full measured height, which is applied whenever the layout is expanded.
     * A positive preset value skips measuring.
     */
    int collapsedHeight = 0;
    private long animStartTime = 0;
    private long animDuration = 200; // 动画时间
    private boolean needsMeasure = true;
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs once, after super.onMeasure, so that getMeasuredWidth is valid for
        // measureExpandHeight. It then applies the full height or 0 depending on expanded. The
        // resulting requestLayout schedules another pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (needsMeasure) {
            needsMeasure = false;
            if (collapsedHeight <= 0) {
                collapsedHeight = measureExpandHeight();
            }
            if (expanded)
                setExpandedHeight(collapsedHeight);
            else
                setExpandedHeight(0);
        }
    }
    
    public boolean isExpanded() {
        return expanded;
    }

    QQExpandableListView parentList;

    View itemView;
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children see the event first. The detector sees it unless a child consumed an ACTION_UP,
        // so a tap taken by a clickable child does not also toggle. Returning true keeps the rest
        // of the gesture coming to this layout.
        boolean consumed = super.dispatchTouchEvent(ev);
        if (consumed == false || ev.getAction() != MotionEvent.ACTION_UP)
            gestureDetector.onTouchEvent(ev);
        return true;
    }

    private QQCardLayout cardLayout;
    private View cardChild;

    private GestureDetector gestureDetector;

    /**
     * Walks up from this view and stops at the first QQExpandableListView, recording it and the
     * direct list child (itemView) that contains this layout. Each QQCardLayout passed on the way
     * overwrites cardLayout and cardChild, so the outermost one below the list remains. If there
     * is no list, the walk ends at the first parent that is not a View, and parentList stays null.
     * Unlike parentList, cardLayout is not reset first.
     */
    private void findParentList() {
        parentList = null;
        itemView = null;
        View v = this;
        while (v != null) {
            ViewParent p = v.getParent();
            if (p instanceof QQExpandableListView) {
                parentList = (QQExpandableListView) p;
                itemView = v;
                break;
            }
            if (p instanceof QQCardLayout) {
                this.cardLayout = (QQCardLayout) p;
                this.cardChild = v;
            }
            if (p instanceof View) {
                v = (View) p;
            } else {
                break;
            }
        }
    }

    /**
     * Edges count as inside, so a point on the right or bottom border still matches.
     */
    private boolean isPointInside(View v, float x, float y) {
        return x >= v.getLeft() &&
                x <= v.getRight() &&
                y >= v.getTop() &&
                y <= v.getBottom();
    }
    
}
