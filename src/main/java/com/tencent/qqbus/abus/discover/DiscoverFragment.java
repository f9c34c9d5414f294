/*
 * Fragment for the discover tab that inflates the discover layout, binds its route search page,
 * and passes lifecycle events on to that page. Activity results go straight to the page, each
 * resume refreshes its history, and each showing of the page sets the route search mode to 3.
 */
package com.tencent.qqbus.abus.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.route.search.RouteSearch;
import com.tencent.qqbus.abus.common.BaseFragment;
import com.tencent.qqbus.abus.discover.view.RouteSearchPage;
import com.tencent.bus.resid.LayoutIds;
import com.tencent.bus.resid.ResourceIds;

public class DiscoverFragment extends BaseFragment {
    private View rootView;
    private RouteSearchPage routeSearchPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The layout is inflated with a new inflater taken from the fragment's activity rather
        // than the one passed in, and it is not attached to the container, because the framework
        // adds the returned view itself.
        LayoutInflater inflater0 = LayoutInflater.from(activity);
        rootView = inflater0.inflate(LayoutIds.discover_home, container, false);

        return bindSearchPage();
    }

    protected View bindSearchPage() {
        routeSearchPage = (RouteSearchPage) rootView.findViewById(ResourceIds.route_search_page);
        routeSearchPage.setFragment(this);

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This needs onCreateView to have run first; before that routeSearchPage is still null.
        routeSearchPage.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPageShow() {
        RouteSearch.setMode(3);
    }

    @Override
    public void onResume() {
        super.onResume();

        routeSearchPage.refreshHistory();
    }
}
