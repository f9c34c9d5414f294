/*
 * Row builder for the city list: it reuses a recycled row when one is given, otherwise inflates a
 * text row, and then sets the city name at that position.
 */
package com.tencent.qqbus.abus.main.plugin.city_check;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.adapter.ViewProvider;
import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.ViewIds;

import java.util.List;

class CityListAdapter implements ViewProvider {
    final CitySelectDialog dialog;
    final List cities;

    CityListAdapter(CitySelectDialog citySelectDialog, List cities) {
        this.dialog = citySelectDialog;
        this.cities = cities;
    }

    public View createView(int position, View view, ViewGroup viewgroup, Object item) {
        if (view == null) {
            // With a null parent, layout parameters from the row's root element are not applied.
            view = LayoutInflater.from(dialog.context).inflate(LayoutIds.listitem_textview, null);
        }

        TextView tv = (TextView) view.findViewById(ViewIds.tv);
        // Reads the list given at construction, not the item argument, so that list must be in the
        // adapter's item order.
        tv.setText((CharSequence) cities.get(position));

        return view;
    }

}
