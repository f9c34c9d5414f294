/*
 * Watches page selection on the guide pager and ends the guide as soon as the last page becomes
 * the selected one.
 */
package com.tencent.qqbus.abus.main;

import android.support.v4.view.ViewPager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuidePagerController outer;

    GuidePageChangeListener(GuidePagerController guidePagerController) {
        outer = guidePagerController;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int pageIndex) {
        // The last index is 3 with the blank extra page and 2 without it; in the second case,
        // merely reaching the third real page ends the guide.
        if (pageIndex == (outer.hasExtraPage ? 3 : 2)) {
            outer.finishGuide();
        }
    }

}
