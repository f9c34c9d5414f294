/*
 * Moves the tapped group to the top of the sort screen's list; the adapter position equals the
 * index in the working list.
 */
package com.tencent.qqbus.abus.favor;

import android.view.View;
import android.widget.AdapterView;

class SortItemClickListener implements AdapterView.OnItemClickListener {

    final CollectionSortActivity activity;

    SortItemClickListener(CollectionSortActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.activity.moveToTop(position);
    }
}
