/*
 * Keeps the page in step with the pager: each selection passes a stats key to the reporter, moves
 * the indicator dot, swaps the page's current page and requests realtime data.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.support.v4.view.ViewPager;

import com.tencent.qqbus.abus.common.stats.RouteDetailStats;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

/**
 * Only onPageSelected(int) has behavior. The other two callbacks are empty.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final BusLineStationPage page;

    PageChangeListener(BusLineStationPage page) {
        this.page = page;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        StatsReporter.isFirstToday(RouteDetailStats.detailSwitchDirection);
        page.indicatorView.selectPoint(arg0);
        // Each pageList entry must be a LineStationPage; currentPage is replaced before
        // requestRealtimeData is called.
        page.currentPage = (LineStationPage) page.pageList.get(arg0);
        page.requestRealtimeData();
    }
}
