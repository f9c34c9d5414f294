/*
 * Load callback used while retrying: after the base handling, a failed status shows a weak-network
 * toast only when the resolved network type is nonzero, and a success clears the page's retrying
 * flag, hides the loading view and redraws the current page, but only while this updater is still
 * running.
 */
package com.tencent.qqbus.abus.module.linestation;

import java.util.ArrayList;

import android.view.View;

import com.tencent.common.bus.line.RouteLineUpdater;
import com.tencent.nettrace.NetTypeResolver;
import com.tencent.qqbus.resources.StringIds;

class NetworkRetryLoadCallback extends RouteLineUpdater {
    final BusLineStationPage page;

    NetworkRetryLoadCallback(BusLineStationPage page, long retryInterval) {
        super(retryInterval);
        this.page = page;
    }

    @Override
    public void onResult(int status, ArrayList lines) {
        super.onResult(status, lines);
        if (status != 0) {
            if (NetTypeResolver.getNetType() != 0) {
                page.showToast(StringIds.net_weak_retrying);
            }
        } else {
            if (isRunning()) {
                page.retrying = false;
                page.loadingView.setVisibility(View.GONE);
                page.currentPage.notifyDataChanged();
            }
        }
    }
}
