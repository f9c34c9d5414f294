/*
 * Fills a row from a Document: author as name, comment as the from text, key as the to text, and
 * shows the no-realtime view only when the document is not active.
 */
package com.tencent.qqbus.abus.module.addfavor;

import android.view.View;

import com.tencent.common.protocol.Document;

class StationViewHolder extends ItemViewHolder
{
    public StationViewHolder(int position, View convertView)
    {
        super(position, convertView);
    }

    @Override
    public void bind(Object data)
    {
        Document item = (Document) data;
        nameText.setText(item.getAuthor());
        fromText.setText(item.getComment());
        toText.setText(item.getKey());
        noRtInfoView.setVisibility(item.isActive()? View.GONE: View.VISIBLE);
    }
}
