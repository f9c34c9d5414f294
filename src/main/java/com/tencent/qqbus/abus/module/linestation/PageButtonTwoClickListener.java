/*
 * Click handler that calls the page's shareLine, whichever view was clicked.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.view.View;

class PageButtonTwoClickListener implements View.OnClickListener {
    final BusLineStationPage page;

    PageButtonTwoClickListener(BusLineStationPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.shareLine();
    }
}
