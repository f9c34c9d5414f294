/*
 * Click handler that animates the widget to the current location, passing the clicked view and
 * true.
 */
package com.tencent.qqbus.abus.common.map.mapwraper;

import android.view.View;

class MapWidgetClickListener implements View.OnClickListener {
    final MapWidgetView widget;

    MapWidgetClickListener(MapWidgetView widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        widget.animateToCurrentLocation(v, true);
    }
}
