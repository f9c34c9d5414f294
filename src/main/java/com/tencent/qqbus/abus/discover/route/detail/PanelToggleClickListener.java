/*
 * Click handler that expands the page's sliding panel only while it is collapsed; a click on an
 * expanded panel does nothing, so this handler never collapses it.
 */
package com.tencent.qqbus.abus.discover.route.detail;

import android.view.View;

class PanelToggleClickListener implements View.OnClickListener {
    final BusRouteDetailPage page;

    PanelToggleClickListener(BusRouteDetailPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (!PanelToggleClickListener.this.page.slidingLayout.isExpanded()) {
            PanelToggleClickListener.this.page.slidingLayout.expand();
        }
    }
}
