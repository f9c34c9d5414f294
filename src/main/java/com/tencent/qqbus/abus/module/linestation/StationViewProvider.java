/*
 * Builds station rows for stationAdapter, reusing a recycled view's StationItemHolder from its tag
 * or creating one. Each bind reads the page's line, off and on stop ids and showFavorite, so
 * changes show after notifyDataChanged.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.adapter.ViewProvider;

class StationViewProvider implements ViewProvider {
    final LineStationPage page;

    StationViewProvider(LineStationPage page) {
        this.page = page;
    }

    @Override
    public View createView(int position, View view, ViewGroup parent, Object itemData) {
        StationItemHolder holder;
        if (view == null) {
            holder = new StationItemHolder(this.page.context);
            view = holder.getRootView();
            view.setTag(holder);
        } else {
            holder = (StationItemHolder) view.getTag();
        }

        // Set on every bind so a recycled row picks up the page's current pageListener, which may
        // have changed since the row was created.
        holder.getRightSubView().setListener(this.page.pageListener);
        holder.bind(this.page.line, position, this.page.offStopId, this.page.onStopId, this.page.showFavorite);
        return view;
    }
}
