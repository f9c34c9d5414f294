/*
 * Handles the manual realtime refresh button: after a stats call it checks the network through
 * checkNetworkAndToast and stops on false, and a line known to lack realtime data gets a toast
 * instead of a refresh.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.RouteDetailStats;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.main.plugin.net_check.NetworkSettingLauncher;
import com.tencent.qqbus.resources.StringIds;

class RealtimeCheckClickListener implements View.OnClickListener {
    final BusLineStationPage page;

    RealtimeCheckClickListener(BusLineStationPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        StatsReporter.isFirstToday(RouteDetailStats.detailRefreshBtn);
        if (NetworkSettingLauncher.checkNetworkAndToast(page.getHostActivity(),true)) {
            // A null bus line skips this check and goes on to show the loading view and request
            // data.
            if (page.getBusLine() != null && !page.getBusLine().isRealtime()) {
                page.showToast(StringIds.abus_line_no_realtime_info);
                return;
            }
            page.loadingView.setVisibility(View.VISIBLE);
            page.requestRealtimeData();
        }
    }
}
