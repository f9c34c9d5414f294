/*
 * List adapter for past origin-destination searches: each row shows the nicknames of a Span's
 * first and second points, and carries that Span as its tag so a click handler can read it.
 */
package com.tencent.qqbus.abus.discover.route.routesearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.bus.resid.LayoutIds;
import com.tencent.bus.resid.ResourceIds;
import com.tencent.common.proto.message.Span;

import java.util.ArrayList;

class HistoryAdapter extends BaseAdapter {
    final SearchHistoryView owner;
    /**
     * Starts empty, so getCount is 0 before setItems; setItems keeps the given list by reference
     * rather than copying it.
     */
    private ArrayList<Span> items = new ArrayList<Span>();

    public HistoryAdapter(SearchHistoryView owner, Context context) {
        this.owner = owner;
    }

    public void setItems(ArrayList<Span> itms) {
        // A null list is ignored, which keeps the previous items and skips the refresh.
        if (itms != null) {
            this.items = itms;
            this.notifyDataSetChanged();
        }

    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated without a parent and recycled views are reused, so both names and
            // the tag below are set again on every call.
            convertView = LayoutInflater.from(this.owner.context).inflate(LayoutIds.abus_route_search_history_item, (ViewGroup) null);
        }
        Span span = this.items.get(position);
        ((TextView) convertView.findViewById(ResourceIds.name1)).setText(span.getFirst().getNick());
        ((TextView) convertView.findViewById(ResourceIds.name2)).setText(span.getSecond().getNick());
        convertView.setTag(span);
        return convertView;
    }
}
