/*
 * List adapter for SelectCity that reads straight from the activity's cities list, so a
 * notifyDataSetChanged shows any change made there. Each row shows the Report tag as the city
 * name. A check mark appears only on the row whose tag equals currentCity, and a partner block is
 * built from getLanguage() and getSummary().
 */
package com.tencent.qqbus.abus.mine.selectcity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.common.protocol.Report;
import com.tencent.common.util.base.StringUtils;
import com.tencent.qqbus.abus.Id;
import com.tencent.qqbus.abus.Layout;

class CityListAdapter extends BaseAdapter {

    final SelectCity city;

    CityListAdapter(final SelectCity city) {
        this.city = city;
    }

    @Override
    public int getCount() {
        return city.cities.size();
    }

    @Override
    public Object getItem(int position) {
        return city.cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every child view is set again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(city).inflate(
                    Layout.abus_mine_selectcity_item, parent, false);
        }
        Report c = city.cities.get(position);
        TextView tv = (TextView) convertView
                .findViewById(Id.abus_mine_city_name);
        tv.setText(c.getTag());

        View checkBox = convertView
                .findViewById(Id.abus_mine_city_checkbox);

        // Equality with currentCity picks the checked row. INVISIBLE rather than GONE keeps the
        // row layout the same either way.
        if (c.getTag().equals(city.currentCity)) {
            checkBox.setVisibility(View.VISIBLE);
        }
        else {
            checkBox.setVisibility(View.INVISIBLE);
        }

        TextView providerTV = (TextView) convertView
                .findViewById(Id.abus_mine_provider);

        // Partner text is a header line, then the language value, then the summary on a third line
        // only when present; language A with summary B gives three lines. With no language the
        // whole view is GONE, even when a summary exists.
        if (!StringUtils.isEmpty(c.getLanguage())) {
            StringBuilder text = new StringBuilder();
            text.append("合作方:\n");
            text.append(c.getLanguage());
            if (!StringUtils.isEmpty(c.getSummary())) {
                text.append("\n");
                text.append(c.getSummary());
            }
            providerTV.setVisibility(View.VISIBLE);
            providerTV.setText(text.toString());
        }
        else {
            providerTV.setVisibility(View.GONE);
        }

        return convertView;
    }
}
