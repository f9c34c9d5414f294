package com.tencent.qqbus.abus.nearby;

import android.view.View;

/**
 * When run, shows the loading view and stores the current time in page.startTime as the moment it
 * appeared.
 */
class ShowListViewTask implements Runnable {
    final NearbyPage page;

    ShowListViewTask(NearbyPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.loadingView.setVisibility(View.VISIBLE);
        page.startTime = System.currentTimeMillis();
    }
}
