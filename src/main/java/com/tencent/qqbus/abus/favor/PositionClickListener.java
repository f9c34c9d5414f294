/*
 * Passes a row tap to the adapter callback's onItemRemoved with the stored row position; without a
 * callback the tap is ignored.
 */
package com.tencent.qqbus.abus.favor;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    
    final CollectionAdapter adapter;
    final int position;
    
    PositionClickListener(CollectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        if (adapter.callback != null) {
            adapter.callback.onItemRemoved(position);
        }
    }
}
