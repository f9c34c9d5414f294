/*
 * Holds two card views as its first two children and keeps the expandable sections inside them in
 * step. When one card expands, collapses or changes the height of its expanding part, the matching
 * call is pushed into the other card. A call from a view that is neither child does nothing. The
 * first layout pass shows the first card and makes the second INVISIBLE, so it keeps its layout
 * size. At least two children are required, since that pass dereferences both.
 */
package com.tencent.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 
 * 包含两张Card的容器，两张Card中可展开布局的状态和高度保持同步。
 *
 */
public class QQCardLayout extends FrameLayout {

    public QQCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public View getFirstCard() {
        return this.getChildAt(0);
    }

    public View getSecondCard() {
        return this.getChildAt(1);
    }
    
    /**
     * 一张Card展开时，找到另一张Card，使其中的可展开布局同步展开。
     * 
     * @param card
     * @param anim
     */
    public void expandOpposite(View card, boolean anim) {
        // Uses forceExpandAll, which calls doExpand rather than expand, so the opposite card's
        // layouts do not call expandOpposite back and bounce the request between cards.
        if (getFirstCard() == card)
            QQExpandableListView.forceExpandAll(getSecondCard(), anim);
        else if (getSecondCard() == card)
            QQExpandableListView.forceExpandAll(getFirstCard(), anim);
        
    }
    
    /**
     * 一张Card收缩时，找到另一张Card，使其中的可展开布局同步收缩。
     * 
     * @param card
     * @param anim
     */
    public void collapseOpposite(View card, boolean anim) {
        // As with expanding, forceCollapseAll reaches doCollapse, which does not call
        // collapseOpposite again.
        if (getFirstCard() == card)
            QQExpandableListView.forceCollapseAll(getSecondCard(), anim);
        else if (getSecondCard() == card)
            QQExpandableListView.forceCollapseAll(getFirstCard(), anim);
        
    }
    
    private long animDuration = 800;
    private boolean animationEnabled = true;
    private boolean dirty = false;

    /**
     * Cleared after the initial pass, so later layouts keep whatever visibility callers have since
     * given the cards.
     */
    boolean firstLayout = true;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (firstLayout == true) {
            firstLayout = false;
            getFirstCard().setVisibility(View.VISIBLE);
            getSecondCard().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reaches every QQExpandableLayout in the other card through setHeightRecursive. That method
     * uses applyHeight, which does not mirror the height back to this card.
     */
    public void setOppositeHeight(View card, int h) {
        if (getFirstCard() == card)
            QQExpandableLayout.setHeightRecursive(getSecondCard(), h);
        else if (getSecondCard() == card)
            QQExpandableLayout.setHeightRecursive(getFirstCard(), h);

    }
}
