/*
 * Keeps the page in step with the route pager: when a page is selected, it selects that route,
 * starts drawing it and moves the indicator to it, in that order; scroll callbacks are ignored.
 */
package com.tencent.qqbus.abus.discover.route.detail;

import android.support.v4.view.ViewPager;

class RoutePageChangeListener implements ViewPager.OnPageChangeListener {
    final BusRouteDetailPage page;

    RoutePageChangeListener(BusRouteDetailPage page) {
        this.page = page;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.page.selectRoute(position, true);
        this.page.startRouteDraw(position);
        RoutePageChangeListener.this.page.indicator.selectPoint(position);
    }
}
