/*
 * Sends clicks on the route detail title bar's left button to finishWithResult, which counts the
 * exit and closes the page with RESULT_OK.
 */
package com.tencent.qqbus.abus.discover.route.detail;

import android.view.View;

class BackButtonListener implements View.OnClickListener {

    final BusRouteDetailPage page;

    BackButtonListener(BusRouteDetailPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        this.page.finishWithResult();
    }
}
