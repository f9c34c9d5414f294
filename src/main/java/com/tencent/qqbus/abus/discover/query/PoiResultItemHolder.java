/*
 * Holds one row's list item view, set to view type 1 on creation, and binds it to the item the
 * adapter has at the given position.
 */
package com.tencent.qqbus.abus.discover.query;

import android.view.View;

import com.tencent.qqbus.abus.common.view.QQListItemView;
import com.tencent.bus.resid.ResourceIds;

class PoiResultItemHolder {
	private QQListItemView itemView;
	final PoiResultAdapter adapter;

	public PoiResultItemHolder(PoiResultAdapter adapter, View view) {
		this.adapter = adapter;
		itemView = (QQListItemView) view.findViewById(ResourceIds.result_list_item);
		itemView.setViewType(1);
	}

	public void bind(View convertView, int position) {
		Object object = adapter.getItem(position);
		itemView.bindItem(object);
	}
}
