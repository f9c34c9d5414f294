package com.tencent.qqbus.abus.nearby;

import android.content.Intent;
import android.view.View;

import com.tencent.common.proto.MessageUtils;
import com.tencent.common.protocol.Detail;
import com.tencent.qqbus.abus.discover.route.routesearch.RouteResultActivity;

/**
 * Opens RouteResultActivity with the POI shown in the detail panel's tab as the route end,
 * serialized with MessageUtils.toBytes under ROUTE_SEARCH_POI_END.
 */
class RouteClickListener implements View.OnClickListener {
    final NearbyDetailPanel panel;

    RouteClickListener(NearbyDetailPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // The POI is read from the tab view's tag at click time; with no tag, the click does
        // nothing.
        Detail poi = (Detail) panel.poiTabView.getTag();
        if (poi != null) {
            Intent routeIntent = new Intent();
            routeIntent.setClass(panel.context, RouteResultActivity.class);
            routeIntent.putExtra("ROUTE_SEARCH_POI_END", MessageUtils.toBytes(poi));
            // Started through the fragment, not through the context.
            panel.fragment.startActivity(routeIntent);
        }
    }
}
