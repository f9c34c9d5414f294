/*
 * Keeps the activity in step with swipes: when a page is selected, the indicator point moves and
 * the activity's current page becomes the pager child at that index, which later reads of the
 * selection use.
 */
package com.tencent.qqbus.abus.module.selectstation;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final SelectBusStationActivity activity;

    PageChangeListener(SelectBusStationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.indicator.selectPoint(position);
        activity.currentPage = (SelectBusStationPage) activity.viewPager.getChildAt(position);
    }

}
