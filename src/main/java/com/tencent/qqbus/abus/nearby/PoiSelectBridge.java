package com.tencent.qqbus.abus.nearby;

import com.tencent.common.protocol.Detail;
import com.tencent.qqbus.abus.common.stats.NearbyMapEvents;
import com.tencent.qqbus.abus.common.stats.SearchResultEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

/**
 * Shows the selected POI in the detail panel, then counts the pick as a map stop bubble in
 * expanded mode or as picking another result marker otherwise.
 */
class PoiSelectBridge implements PoiSelectListener {
    final NearbyPage page;

    PoiSelectBridge(NearbyPage page) {
        this.page = page;
    }

    @Override
    public void onPoiSelected(Detail poi) {
        page.detailPanel.showDetail(poi);
        if (page.expandedMode) {
            StatsReporter.reportCount(NearbyMapEvents.stopBubble);
        } else {
            StatsReporter.reportCount(SearchResultEvents.pickOtherMarker);
        }
    }
}
