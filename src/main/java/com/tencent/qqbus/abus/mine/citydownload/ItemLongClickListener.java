/*
 * Long-press handler for a city row that asks the activity to confirm deletion only when the
 * entry's status i is 1 or 5.
 */
package com.tencent.qqbus.abus.mine.citydownload;

import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.b.a;

class ItemLongClickListener
implements View.OnLongClickListener {
    final CityDownloadAdapter adapter;
    final a item;

    ItemLongClickListener(CityDownloadAdapter adapter, a item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View view) {
        if (this.item.i == 1 || this.item.i == 5) {
            this.adapter.activity.confirmDelete(this.item);
            return true;
        }
        // Returning false leaves the long press unconsumed for every other status.
        return false;
    }
}
