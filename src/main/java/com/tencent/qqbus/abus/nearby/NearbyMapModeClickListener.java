/*
 * On click, counts the refreshBtn statistic and calls registerDetailListener on the detail panel's
 * sliding view; it changes no page field itself.
 */
package com.tencent.qqbus.abus.nearby;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.NearbyStopEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class NearbyMapModeClickListener implements View.OnClickListener {
    final NearbyPage page;

    NearbyMapModeClickListener(NearbyPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        StatsReporter.reportCount(NearbyStopEvents.refreshBtn);
        page.detailPanel.slidingView.registerDetailListener();
    }
}
