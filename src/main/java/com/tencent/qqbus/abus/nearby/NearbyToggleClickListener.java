package com.tencent.qqbus.abus.nearby;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.SearchEvents;
import com.tencent.qqbus.abus.common.stats.SearchResultEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class NearbyToggleClickListener implements View.OnClickListener {
    final NearbyPage page;

    NearbyToggleClickListener(NearbyPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The event reflects the mode before the toggle, so it must be reported before openPoiInput.
        if (page.expandedMode) {
            StatsReporter.reportCount(SearchEvents.searchActivated);
        } else {
            StatsReporter.reportCount(SearchResultEvents.resultActivated);
        }
        page.openPoiInput();
    }
}
