/*
 * A ListAdapter that forwards every call to the wrapped adapter and changes only getView: after
 * the wrapped adapter builds or reuses a row, the row is forced expanded when its position equals
 * the list's expandedPosition and collapsed otherwise, through the static helpers of
 * QQExpandableListView with false as second argument. Observers are registered on the wrapped
 * adapter itself, so its data changes reach the list directly.
 */
package com.tencent.common.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the adapter of a {@link QQExpandableListView}. A recycled row keeps the expanded state of
 * the row it showed before, so each row is set to match the list's expanded position.
 */
class ExpandableAdapterWrapper implements WrapperListAdapter {
    private final QQExpandableListView list;
    private final ListAdapter adapter;

    ExpandableAdapterWrapper(QQExpandableListView list, ListAdapter adapter) {
        this.list = list;
        this.adapter = adapter;
    }

    /**
     * Lets code that holds the list's adapter reach the one the list was given.
     */
    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The wrapped adapter builds or reuses the row first; its expanded state is set only
        // afterwards.
        View v = adapter.getView(position, convertView, parent);
        // A reused convertView can still show the state of the row it last held: if row 2 is
        // expanded and its view is reused for row 9, this collapses it again.
        if (position == list.expandedPosition)
            QQExpandableListView.forceExpandAll(v, false);
        else
            QQExpandableListView.forceCollapseAll(v, false);
        return v;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
