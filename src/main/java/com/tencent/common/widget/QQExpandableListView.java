/*
 * Drag-enabled list that keeps one row expanded at a time among its visible children. When a
 * QQExpandableLayout in a row expands, it calls setExpandedView, which collapses the expandable
 * layouts in every other visible child and records the row's data position. A collapse reports
 * back through onChildCollapsed, and both events reach the optional ExpandListener. Any adapter
 * set is wrapped in ExpandableAdapterWrapper. expandAll and collapseAll use expand and collapse,
 * which also sync a paired card; the force variants call doExpand and doCollapse, which do not.
 */
package com.tencent.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 
 * 支持拖动item，且item中的可展开布局同时只展开一项的ListView。
 * 
 */
public class QQExpandableListView extends QQDragableListView {

    private ExpandListener expandListener;

    /**
     * Header-free position of the expanded row, or -1 for none.
     */
    int expandedPosition = -1;

    private void initGestureDetector() {
    }

    public QQExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    /**
     * Each child's data position is first visible + index - headers. Example: first visible 3,
     * index 2 and 1 header give 4. The listener gets -1 if the view is not a current child.
     */
    public void setExpandedView(View view, boolean anim) {
        int firstPos = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); ++i) {
            int position = firstPos + i - getHeaderViewsCount();
            View c = getChildAt(i);
            if (view != c) {
                // collapse returns at once for layouts already collapsed. Each layout that does
                // collapse calls onChildCollapsed and syncs its card.
                collapseAll(c, anim);
                
                if (position == expandedPosition)
                    expandedPosition = -1;
            } else {
                expandedPosition = position;
            }
        }
        if (expandListener != null)
            expandListener.onExpanded(expandedPosition);
    }

    void onChildCollapsed(View view) {
        // Same position formula as above. A view that is not a child gives indexOfChild -1. The
        // listener is told even when the position was not the recorded one.
        int position = getFirstVisiblePosition() + indexOfChild(view) - getHeaderViewsCount();
        if (position == expandedPosition)
            expandedPosition = -1;
        if (expandListener != null)
            expandListener.onCollapsed(position);
    }
    
    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every adapter, null included, is wrapped. getAdapter therefore returns the wrapper, or a
        // header adapter around it, rather than the one passed in.
        super.setAdapter(new ExpandableAdapterWrapper(this, adapter));
    }

    /**
     * Depth first, stopping at the first QQExpandableLayout on each branch. Null and non-group
     * views are skipped without error.
     */
    public static void expandAll(View v, boolean anim) {
        if (!(v instanceof QQExpandableLayout)) {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); ++i) {
                    expandAll(vg.getChildAt(i), anim);
                }
            }
        } else {
            ((QQExpandableLayout) v).expand(anim);
        }
    }
    
    public static void collapseAll(View v, boolean anim) {
        if (!(v instanceof QQExpandableLayout)) {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); ++i) {
                    collapseAll(vg.getChildAt(i), anim);
                }
            }
        } else {
            ((QQExpandableLayout) v).collapse(anim);
        }
    }
    
    /**
     * Package-private and used by QQCardLayout, so mirrored changes do not bounce back to the
     * originating card.
     */
    static void forceExpandAll(View v, boolean anim) {
        if (!(v instanceof QQExpandableLayout)) {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); ++i) {
                    forceExpandAll(vg.getChildAt(i), anim);
                }
            }
        } else {
            ((QQExpandableLayout) v).doExpand(anim);
        }
    }
    
    static void forceCollapseAll(View v, boolean anim) {
        if (!(v instanceof QQExpandableLayout)) {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); ++i) {
                    forceCollapseAll(vg.getChildAt(i), anim);
                }
            }
        } else {
            ((QQExpandableLayout) v).doCollapse(anim);
        }
    }
}
