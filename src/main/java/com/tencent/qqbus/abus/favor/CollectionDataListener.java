/*
 * Receives the line cache's updated list, makes it the adapter's displayed list, then tells the
 * list view to redraw.
 */
package com.tencent.qqbus.abus.favor;

import com.tencent.qqbus.abus.module.linecache.LineCacheListener;

import java.util.LinkedList;

class CollectionDataListener implements LineCacheListener {

    final CollectionAdapter adapter;

    CollectionDataListener(CollectionAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onLinesChanged(LinkedList lineList) {
        this.adapter.collectionList = lineList;
        this.adapter.notifyDataSetChanged();
    }
}
