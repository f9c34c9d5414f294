/*
 * Click handler that starts off-stop selection on the page's current page; currentPage must be
 * non-null when clicked.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final BusLineStationPage page;

    RefreshClickListener(BusLineStationPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.currentPage.startSelectOffStop();
    }
}
