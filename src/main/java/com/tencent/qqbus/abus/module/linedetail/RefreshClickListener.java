/*
 * Handles the refresh button. It always reports the tap; only if the network check passes does it
 * restart the route updater and show the loading view, which RouteTaskCallback hides once a result
 * arrives.
 */
package com.tencent.qqbus.abus.module.linedetail;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.stats.StopMapEvents;
import com.tencent.qqbus.abus.main.plugin.net_check.NetworkSettingLauncher;

class RefreshClickListener implements View.OnClickListener {
    /* package */ final BusLineDetailPage page;

    /* package */ RefreshClickListener(BusLineDetailPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        StatsReporter.report(StopMapEvents.refreshBtn);
        if (NetworkSettingLauncher.checkNetworkAndToast(page.currentContext(), true)) {
            page.refreshRoute();

            // 显示加载控件
            page.loadingView.setVisibility(View.VISIBLE);
        }
    }
}
