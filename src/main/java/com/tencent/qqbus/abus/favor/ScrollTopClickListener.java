/*
 * Moves the fragment's list back to its first item by selecting position 0, without smooth
 * scrolling.
 */
package com.tencent.qqbus.abus.favor;

import android.view.View;

class ScrollTopClickListener implements View.OnClickListener {
    
    final CollectionFragment fragment;

    ScrollTopClickListener(CollectionFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        fragment.listView.setSelection(0);
    }
}
