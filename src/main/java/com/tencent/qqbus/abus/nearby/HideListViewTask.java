/*
 * Runnable that, when run, hides the page's loadingView by setting it GONE.
 */
package com.tencent.qqbus.abus.nearby;

import android.view.View;

class HideListViewTask implements Runnable {
    final NearbyPage page;

    HideListViewTask(NearbyPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.loadingView.setVisibility(View.GONE);
    }
}
