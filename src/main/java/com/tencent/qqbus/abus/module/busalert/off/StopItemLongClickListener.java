package com.tencent.qqbus.abus.module.busalert.off;

import android.view.View;
import android.widget.AdapterView;

class StopItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final AlertOffConfigActivity activity;

    StopItemLongClickListener(AlertOffConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int pos, long id) {
        String lineId = (String) activity.adapter.getItem(pos);
        activity.showClearConfirm(lineId);
        // A long press offers to clear this line's alert. Returning true reports the event as
        // consumed.
        return true;
    }
}
