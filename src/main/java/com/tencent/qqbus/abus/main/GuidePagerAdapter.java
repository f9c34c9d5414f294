/*
 * Pager adapter that serves the controller's prebuilt guide views, adding them to and removing
 * them from the ViewPager by position.
 */
package com.tencent.qqbus.abus.main;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePagerAdapter extends PagerAdapter {
    final GuidePagerController outer;

    GuidePagerAdapter(GuidePagerController guidePagerController) {
        outer = guidePagerController;
    }

    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its view itself, because instantiateItem returns that view.
        return view == object;
    }

    public Object instantiateItem(View view, int position) {
        ((ViewPager) view).addView((View) outer.pageViews.get(position));
        return outer.pageViews.get(position);
    }

    public int getCount() {
        return outer.pageViews.size();
    }

    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) outer.pageViews.get(position));
    }

}
