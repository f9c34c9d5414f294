package com.tencent.common.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * Marks the clicked row of {@link QQListView} as selected, then passes the click on.
 */
class ItemClickForwarder implements AdapterView.OnItemClickListener {
    private final QQListView list;

    ItemClickForwarder(QQListView list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        list.setSelectedPosition(position);
        if (list.itemClickListener != null) {
            list.itemClickListener.onItemClick(parent, view, position, id);
        }
    }
}
