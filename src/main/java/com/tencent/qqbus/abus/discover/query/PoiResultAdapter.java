/*
 * Backs a list with an append-only item list. addItems adds a non-null batch and refreshes the
 * list. getView reuses the PoiResultItemHolder stored in a recycled row's tag, or inflates a new
 * row and creates a holder for it.
 */
package com.tencent.qqbus.abus.discover.query;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.bus.resid.LayoutIds;

import java.util.ArrayList;

public class PoiResultAdapter extends BaseAdapter {
	private ArrayList items = new ArrayList();
	private Context context;

	public PoiResultAdapter(Context context) {
		this.context = context;
	}

	public void addItems(ArrayList items) {
		// A null batch is ignored without a refresh.
		if (items != null) {
			this.items.addAll(items);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiResultItemHolder holder;
		// A recycled row already carries its holder in its tag, so only new rows are inflated. The
		// holder then binds whatever item sits at this position.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(LayoutIds.bus_search_reslist_item, null);
			holder = new PoiResultItemHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (PoiResultItemHolder) convertView.getTag();
		}
		holder.bind(convertView, position);
		return convertView;
	}
}
