/*
 * List adapter for search history entries, each one a Detail bound into a QQListItemView row. An
 * incoming list is passed to SearchHistoryManager.sortByType, and then, when showAll is false,
 * entries of rank 3 are removed before the list is redrawn. setItems keeps the caller's own list
 * object as its backing list, so these removals change that list too. mergeItems instead merges
 * the new entries into the current list.
 */
package com.tencent.qqbus.abus.discover.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.common.protocol.Detail;
import com.tencent.qqbus.abus.common.view.QQListItemView;
import com.tencent.qqbus.abus.discover.query.SearchHistoryManager;
import com.tencent.bus.resid.LayoutIds;
import com.tencent.bus.resid.ResourceIds;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList items = new ArrayList();
    private boolean showAll = true; // 是否展示路线记录
    @Override
    public Object getItem(int position) {
        return getPoiAt(position);
    }

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * The flag takes effect on the next setItems or mergeItems call; entries that are already
     * shown are not filtered again here.
     */
    public void setShowAll(boolean flag) {
        showAll = flag;
    }

    public void setItems(ArrayList list) {
        // A null list is ignored, and the current items and view stay as they are.
        if (list != null) {
            items = list;
            SearchHistoryManager.sortByType(items);
            removeHiddenItems();
            notifyDataSetChanged();
        }
    }

    private void removeHiddenItems() {
        if (!showAll) {
            // The loop runs from the end, so removing index i does not shift entries that are
            // still unchecked. For example, with ranks [3,3,1] a forward loop would remove index 0
            // and then skip the second 3.
            for (int i = items.size() - 1; i >= 0; i--) {
                Detail item = (Detail) items.get(i);
                if (item.getRank() == 3) {
                    items.remove(i);
                }
            }
        }
    }

    public void mergeItems(ArrayList newItems) {
        if (newItems != null) {
            SearchHistoryManager.getInstance().merge(items, newItems);
            SearchHistoryManager.sortByType(items);
            removeHiddenItems();
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // The row is inflated with no parent, so layout params on the item layout's root are
            // not applied. A recycled convertView skips this step.
            view = inflater.inflate(LayoutIds.bus_search_item, null);
        }

        Detail poi = getPoiAt(index);
        QQListItemView itemView = (QQListItemView) view.findViewById(ResourceIds.result_list_item);
        itemView.setViewType(0);
        itemView.bindItem(poi);
        view.setTag(poi);
        return view;
    }


    @Override
    public long getItemId(int index) {
        // The id is simply the position, so it does not stay stable when the list is re-sorted or
        // filtered.
        return index;
    }

    public Detail getPoiAt(int index) {
        // An out-of-range position returns null instead of throwing.
        return index >= 0 && index < getCount() ? (Detail) items.get(index) : null;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
