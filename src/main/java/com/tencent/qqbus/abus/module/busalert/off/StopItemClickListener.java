/*
 * Item tap handler for the alert-off list: it takes the line id at the tapped position from the
 * activity's adapter and opens the stop selector for that line.
 */
package com.tencent.qqbus.abus.module.busalert.off;

import android.view.View;
import android.widget.AdapterView;

class StopItemClickListener implements AdapterView.OnItemClickListener {
    final AlertOffConfigActivity activity;

    StopItemClickListener(AlertOffConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int pos, long id) {
        String lineId = (String) activity.adapter.getItem(pos);
        activity.openStopSelector(lineId);
    }
}
