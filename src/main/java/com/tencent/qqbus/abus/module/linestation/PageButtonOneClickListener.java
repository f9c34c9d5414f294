/*
 * Click handler that tells its page a station was selected through notifyStationSelected, ignoring
 * the clicked view.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.view.View;

class PageButtonOneClickListener implements View.OnClickListener {
    final BusLineStationPage page;

    PageButtonOneClickListener(BusLineStationPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.notifyStationSelected();
    }
}
