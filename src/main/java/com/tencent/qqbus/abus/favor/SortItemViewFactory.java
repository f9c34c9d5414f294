/*
 * Builds each sort-screen row for ListAdapter2 from a ReportRecord, showing the record's source as
 * the title and tinting the move-to-top hint by position.
 */
package com.tencent.qqbus.abus.favor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.adapter.ViewProvider;
import com.tencent.common.proto.message.ReportRecord;
import com.tencent.qqbus.abus.ColorIds;
import com.tencent.qqbus.abus.Id;
import com.tencent.qqbus.abus.Layout;

class SortItemViewFactory implements ViewProvider {

    final CollectionSortActivity activity;

    SortItemViewFactory(CollectionSortActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent, Object item) {
        if(convertView == null) {
            // Reuses the recycled row when one is given, and only a missing row is inflated, with
            // the application context.
            convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(Layout.abus_collectionmgr_itemview, null);
        }

        ReportRecord record = (ReportRecord) item;
        String sourceName = record.getSource();
        TextView titleView = (TextView)convertView.findViewById(Id.collection_name);
        TextView sortTipView = (TextView)convertView.findViewById(Id.collection_mgr_btn);
        titleView.setText(sourceName);
        // Row 0 is already at the top, so its hint is grey, and every other row's hint is green;
        // both colours are set each time so a recycled row does not keep the wrong one.
        if(position == 0) {
            sortTipView.setTextColor(activity.getResources().getColor(ColorIds.abus_color_grey));
        } else {
            sortTipView.setTextColor(activity.getResources().getColor(ColorIds.abus_color_green));
        }

        return convertView;
    }
}
