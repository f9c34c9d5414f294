/*
 * Builds each row of the offline city list. It inflates a row view or reuses one, shows item.b in
 * the city name view, and picks a child of the select layout from the status held in item.i. For
 * some statuses it also sets the progress ring. It then attaches ItemClickListener to the button
 * and ItemLongClickListener to the row, and both reach the activity through this adapter's
 * activity field.
 */
package com.tencent.qqbus.abus.mine.citydownload;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.adapter.ViewProvider;
import com.tencent.common.widget.QQSelectLayout;
import com.tencent.qqbus.abus.Id;
import com.tencent.qqbus.abus.Layout;
import com.tencent.tencentmap.mapsdk.maps.b.a;

class CityDownloadAdapter
implements ViewProvider {
    final CityDownloadActivity activity;

    CityDownloadAdapter(CityDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent, Object data) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(Layout.abus_mine_citydownload_item, parent, false);
        }
        a item = (a)data;
        ((TextView)convertView.findViewById(Id.abus_mine_city_name)).setText(item.b);
        QQCircleProgress progress = (QQCircleProgress)convertView.findViewById(Id.abus_mine_download_progress);
        QQSelectLayout installButton = (QQSelectLayout)convertView.findViewById(Id.abus_mine_city_button_select);
        // Statuses outside 0 to 6 change nothing, so a recycled row keeps the child it had
        // selected before; the progress ring is only written in the last group.
        switch (item.i) {
            default: {
                break;
            }
            case 0: 
            case 2: 
            case 5: {
                installButton.selectChild(0);
                break;
            }
            case 1: {
                installButton.selectChild(2);
                break;
            }
            case 3: 
            case 4: 
            case 6: {
                installButton.selectChild(1);
                // Progress is h divided by g, so 50 of 200 gives 0.25; when g is zero, float
                // division gives NaN or Infinity instead of throwing.
                progress.setProgress((float)item.h * 1.0f / (float)item.g);
            }
        }
        installButton.setOnClickListener(new ItemClickListener(this, item));
        convertView.setOnLongClickListener(new ItemLongClickListener(this, item));
        return convertView;
    }
}
