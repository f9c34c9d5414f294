/*
 * Uses a ListView as the pull-to-refresh content and tells the base class when the list is
 * scrolled to its first or last row. The list is built by createListView during construction, and
 * the public helpers cast contentView back to ListView to hand adapters, listeners, footers and
 * scroll requests to it. A missing or empty adapter counts as being at both edges, so a pull in
 * either direction can start.
 */
package com.tencent.common.wkwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class WKListView extends WKPullToRefreshView {

    @Override
    protected View createContentView(Context context, AttributeSet attrs) {
        return createListView(context, attrs);
    }

    public WKListView(Context context) {
        super(context);
    }

    public WKListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WKListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected ListView createListView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context, attrs);
        // Gives the list the platform's standard list id, so it can be found with
        // findViewById(android.R.id.list).
        lv.setId(android.R.id.list);
        return lv;
    }

    public void addFooter(View view) {
        ((ListView) contentView).addFooterView(view);
    }

    public void setAdapter2(ListAdapter adapter) {
        ((ListView) contentView).setAdapter(adapter);
    }

    public View getListChildAt(int index) {
        return ((ListView) contentView).getChildAt(index);
    }

    public int getFirstVisiblePosition() {
        return ((ListView) contentView).getFirstVisiblePosition();
    }

    public void setOnItemClickListener2(AdapterView.OnItemClickListener listener) {
        ((ListView) contentView).setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener2(AdapterView.OnItemLongClickListener listener) {
        ((ListView) contentView).setOnItemLongClickListener(listener);
    }

    public void setSelection(int position) {
        ((ListView) contentView).setSelection(position);
    }

    public void smoothScrollToPosition(int position) {
        ((ListView) contentView).smoothScrollToPosition(position);
    }

    @Override
    protected boolean isAtStart() {
        return isFirstItemVisible();
    }

    @Override
    protected boolean isAtEnd() {
        return isLastItemVisible();
    }

    /**
     * At the start only when row 0 is on screen and its top is not above the list's top value;
     * with a null or empty adapter it returns true at once.
     */
    private boolean isFirstItemVisible() {
        boolean result;
        Adapter adapter = ((ListView) contentView).getAdapter();
        boolean bCanPull = false;
        if (null == adapter || adapter.isEmpty()) {
            result = true;
        } else {
            if (((ListView) contentView).getFirstVisiblePosition() == 0) {
                // With the first visible position at 0, child 0 is row 0 itself.
                View firstVisibleChild = ((ListView) contentView).getChildAt(0);
                if (firstVisibleChild != null) {
                    bCanPull = firstVisibleChild.getTop() >= ((ListView) contentView).getTop();
                }
            }
            result = bCanPull;
        }
        return result;
    }

    private boolean isLastItemVisible() {
        boolean result;
        Adapter adapter = ((ListView) contentView).getAdapter();
        final int lastVisiblePosition;
        final int lastItemPosition;
        final int childIndex;
        boolean bCanPull = false;
        View lastVisibleChild;
        if (null == adapter || adapter.isEmpty()) {
            result = true;
        } else {
            // check if the last item is visible. if so, we can pull
            lastItemPosition = ((ListView) contentView).getCount() - 1;
            lastVisiblePosition = ((ListView) contentView).getLastVisiblePosition();
            // getCount includes header and footer rows, so the last row can be a footer added with
            // addFooter.
            if (lastVisiblePosition >= lastItemPosition) {
                // get the child
                childIndex = lastVisiblePosition - ((ListView) contentView).getFirstVisiblePosition();
                // Child views are indexed from the first visible row: with rows 37 to 42 on
                // screen, row 42 is child 5.
                lastVisibleChild = ((ListView) contentView).getChildAt(childIndex);
                if (lastVisibleChild != null) {
                    // The last row must end at or above the list's bottom value, so a partly
                    // hidden last row blocks the pull.
                    bCanPull = lastVisibleChild.getBottom() <= ((ListView) contentView).getBottom();
                }
            }
            result = bCanPull;
        }
        return result;
    }
}
