/*
 * Passes every click to the fragment's alert-toggle handling; the clicked view is never read.
 */
package com.tencent.qqbus.abus.favor;

import android.view.View;

class ListClickListener implements View.OnClickListener {
    
    final CollectionFragment fragment;

    ListClickListener(CollectionFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override 
    public void onClick(View v) {
        fragment.handleAlertToggle();
    }
}
