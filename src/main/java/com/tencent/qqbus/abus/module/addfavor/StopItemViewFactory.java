/*
 * Supplies result rows to ListAdapter2: it inflates the row layout only when no view is recycled,
 * picks a holder by item type through ViewHolderFactory and binds the item. The item itself is
 * stored as the view's tag, so a new holder is made on every call.
 */
package com.tencent.qqbus.abus.module.addfavor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.adapter.ViewProvider;
import com.tencent.qqbus.R;

public class StopItemViewFactory implements ViewProvider 
{
	Context context;
	
	public StopItemViewFactory(Context context)
	{
		this.context = context;
	}
	
	@Override
	public View createView(int position, View convertView, ViewGroup parent, Object data)
	{
		if ( convertView == null) 
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.abus_favor_add_item, parent, false); 
		}
		
		ItemViewHolder viewholder = ViewHolderFactory.create(data, position, convertView);
		viewholder.bind(data);
		convertView.setTag(data);
		return convertView;
	}
}
