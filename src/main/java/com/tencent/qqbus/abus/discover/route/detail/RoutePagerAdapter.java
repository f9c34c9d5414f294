/*
 * Pager adapter whose pages are the page's routeViews list in order, so the page count always
 * follows that list's size.
 */
package com.tencent.qqbus.abus.discover.route.detail;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

class RoutePagerAdapter extends PagerAdapter {
    final BusRouteDetailPage page;

    RoutePagerAdapter(BusRouteDetailPage page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        return this.page.routeViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) this.page.routeViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView((View) this.page.routeViews.get(position));
        // The view itself is returned as the page key, which is why isViewFromObject can compare
        // by identity.
        return this.page.routeViews.get(position);
    }
}
