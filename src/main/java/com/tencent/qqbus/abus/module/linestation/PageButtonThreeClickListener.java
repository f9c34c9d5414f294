/*
 * Click handler that opens the page's error report flow; the clicked view is not consulted.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.view.View;

class PageButtonThreeClickListener implements View.OnClickListener {
    final BusLineStationPage page;

    PageButtonThreeClickListener(BusLineStationPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.openErrorReport();
    }
}
