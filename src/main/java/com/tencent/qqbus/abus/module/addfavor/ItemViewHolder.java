/*
 * Looks up the name, from, to and no-realtime views of an inflated row once; the base bind leaves
 * them untouched, and StationViewHolder fills them for Documents.
 */
package com.tencent.qqbus.abus.module.addfavor;

import android.view.View;
import android.widget.TextView;

import com.tencent.qqbus.R;

class ItemViewHolder
{
	protected TextView nameText;
	protected TextView fromText;
	protected TextView toText;

    protected View noRtInfoView;
    
    public ItemViewHolder(int position, View convertView)
    {
        nameText = (TextView) convertView.findViewById(R.id.name);
        fromText = (TextView) convertView.findViewById(R.id.from);
        toText = (TextView) convertView.findViewById(R.id.to);
        noRtInfoView = convertView.findViewById(R.id.no_rt_info_view);
    }

    public void bind(Object data)
    {
    }
}
