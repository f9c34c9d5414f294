/*
 * Header save button for the sort screen: reports the count if the order changed, returns the new
 * order and finishes.
 */
package com.tencent.qqbus.abus.favor;

import android.view.View;

class HeaderSaveListener implements View.OnClickListener {

    final CollectionSortActivity activity;

    HeaderSaveListener(CollectionSortActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.saveAndExit();
    }
}
