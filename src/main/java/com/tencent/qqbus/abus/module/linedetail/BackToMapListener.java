package com.tencent.qqbus.abus.module.linedetail;

import android.view.View;

/**
 * Shows the map page and hides the station page.
 */
class BackToMapListener implements View.OnClickListener {
    /* package */ final BusLineDetailActivity activity;

    /* package */ BackToMapListener(BusLineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showMapPage();
    }
}
