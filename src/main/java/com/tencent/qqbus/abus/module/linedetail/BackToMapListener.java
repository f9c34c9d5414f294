package com.tencent.qqbus.abus.module.linedetail;

import android.view.View;

/**
 * The map's back button: hides the map and shows the station list again.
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
