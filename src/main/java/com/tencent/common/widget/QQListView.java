/*
 * ListView that remembers one selected position and marks that row selected, clearing the mark on
 * every other visible row. The row itself, each nested ViewGroup and each TextView are marked.
 * Because rows are recycled, dispatchDraw reapplies the state on every draw by comparing each
 * child's position with selectedPosition. Positions here include header rows. Item clicks go
 * through an ItemClickForwarder installed in the constructor, and a listener passed to
 * setOnItemClickListener is stored in a field rather than registered.
 */
package com.tencent.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 
 * 记录选中位置，并将选中状态应用到可见item的ListView。
 * 
 */
public class QQListView extends ListView {
    
    /**
     * -1 means nothing is selected.
     */
    private int selectedPosition = -1;

    public QQListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // Installed through super, so the override below cannot replace it later.
        super.setOnItemClickListener(new ItemClickForwarder(this));
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        int count = getChildCount();
        if (count > 0) {
            int firstPos = getFirstVisiblePosition();
            for (int i = 0; i < count; ++i) {
                View c = getChildAt(i);
                if (firstPos + i == selectedPosition) {
                    // The state changes only when it differs, since each change walks the whole
                    // row subtree.
                    if (c.isSelected() == false)
                        setSelectedState(c, true);
                } else {
                    if (c.isSelected())
                        setSelectedState(c, false);
                }
            }
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Updates visible children at once. Example: first visible 10 and pos 12 select the child at
     * index 2. Passing -1 clears every visible row.
     */
    protected void setSelectedPosition(int pos) {
        selectedPosition = pos;
        int firstPos = this.getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); ++i) {
            View c = this.getChildAt(i);
            int position = firstPos + i;
            if (position != -1) {
                if (position != pos) {
                    setSelectedState(c, false);
                } else {
                    setSelectedState(c, true);
                }
            }
        }
    }

    /**
     * Among leaves, only TextViews are changed. Null is ignored, which covers a child index beyond
     * the current count.
     */
    private void setSelectedState(View c, boolean selected) {
        if (c == null)
            return;

        if (c instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) c;
            vg.setSelected(selected);
            for (int i = 0; i < vg.getChildCount(); ++i) {
                setSelectedState(vg.getChildAt(i), selected);
            }
        } else {
            if (c instanceof TextView) {
                c.setSelected(selected);
            }
        }
    }
    
    
    AdapterView.OnItemClickListener itemClickListener;
    
    /**
     * The listener is kept here instead of going to AdapterView, so the forwarder set in the
     * constructor stays the one that is registered.
     */
    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

}
