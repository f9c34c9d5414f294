/*
 * Drives pull-to-refresh. Pulling from the start reloads all favors, counts the pull and posts
 * StopLoadingRunnable to end the indicator after 3000 ms. Pulling from the end completes the
 * refresh at once.
 */
package com.tencent.qqbus.abus.favor;

import com.tencent.common.wkwidget.OnRefreshListener;
import com.tencent.qqbus.abus.common.stats.HomeStats;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class LoadingCallback implements OnRefreshListener {

    final CollectionFragment fragment;
    
    LoadingCallback(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshFromStart() {
        fragment.loadAllFavors();
        StatsReporter.reportCount((HomeStats.homePullRefresh));
        fragment.listView.postDelayed(new StopLoadingRunnable(this), 3000);
    }

    @Override
    public void onRefreshFromEnd() {
        fragment.listView.onRefreshComplete();
    }
}
