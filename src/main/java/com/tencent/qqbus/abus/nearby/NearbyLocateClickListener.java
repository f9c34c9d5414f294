/*
 * On click, counts the backBtn statistic and then collapses the sliding view of the page's detail
 * panel.
 */
package com.tencent.qqbus.abus.nearby;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.NearbyStopEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class NearbyLocateClickListener implements View.OnClickListener {
    final NearbyPage page;

    NearbyLocateClickListener(NearbyPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        StatsReporter.reportCount(NearbyStopEvents.backBtn);
        page.detailPanel.slidingView.collapsePanel();
    }
}
