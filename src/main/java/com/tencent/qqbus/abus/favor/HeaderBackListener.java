/*
 * Header back button for the sort screen: finishes with the fade-out transition and sets no
 * result, so the new order is discarded.
 */
package com.tencent.qqbus.abus.favor;

import android.view.View;

class HeaderBackListener implements View.OnClickListener {

    final CollectionSortActivity activity;

    HeaderBackListener(CollectionSortActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finishWithAnimation();
    }
}
