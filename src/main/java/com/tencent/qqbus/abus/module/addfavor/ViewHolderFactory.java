/*
 * Picks StationViewHolder for Document items and the base ItemViewHolder, whose bind does nothing,
 * for anything else.
 */
package com.tencent.qqbus.abus.module.addfavor;

import android.view.View;

import com.tencent.common.protocol.Document;

class ViewHolderFactory
{
    public static ItemViewHolder create(Object item, int position, View convertView)
    {
        ItemViewHolder holder;

        if (item instanceof Document)
        {
            holder = new StationViewHolder(position, convertView);
        }
        else
        {
            holder = new ItemViewHolder(position, convertView);
        }
        return holder;
    }
}
