/*
 * Passes a long press on a row to the adapter callback's onItemMoved with the stored position.
 */
package com.tencent.qqbus.abus.favor;

import android.view.View;

class PositionLongClickListener implements View.OnLongClickListener {

    final CollectionAdapter adapter;
    final int position;
    
    PositionLongClickListener(CollectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public boolean onLongClick(View v) {
        if (adapter.callback != null) {
            adapter.callback.onItemMoved(position);
        }
        // Returning true consumes the long press even when no callback is set, so no ordinary
        // click follows it.
        return true;
    }
}
