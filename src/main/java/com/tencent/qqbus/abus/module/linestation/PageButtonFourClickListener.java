/*
 * Click handler that asks its page to finish through finishPage, with no other work or checks.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.view.View;

class PageButtonFourClickListener implements View.OnClickListener {
    final BusLineStationPage page;

    PageButtonFourClickListener(BusLineStationPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.finishPage();
    }
}
