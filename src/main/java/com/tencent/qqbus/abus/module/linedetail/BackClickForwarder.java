/*
 * Forwards back-button clicks on the map page to the page's backClickListener, read at click time;
 * with none set, the click does nothing.
 */
package com.tencent.qqbus.abus.module.linedetail;

import android.view.View;

class BackClickForwarder implements View.OnClickListener {
    /* package */ final BusLineDetailPage page;

    /* package */ BackClickForwarder(BusLineDetailPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if (page.backClickListener != null) {
            page.backClickListener.onClick(view);
        }
    }
}
