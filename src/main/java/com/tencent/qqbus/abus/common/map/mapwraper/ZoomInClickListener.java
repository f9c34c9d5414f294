/*
 * Zoom-in button handler. Before the map is attached it does nothing at all. At or above the
 * maximum zoom it shows the limit toast once, until a zoom-out succeeds. Otherwise it zooms in and
 * clears the zoom-out toast flag. In both of the latter cases it then calls any outside zoom-in
 * listener.
 */
package com.tencent.qqbus.abus.common.map.mapwraper;

import android.view.View;
import android.widget.Toast;

import com.tencent.qqbus.abus.common.ui.AbusToast;
import com.tencent.qqbus.resources.StringIds;

class ZoomInClickListener implements View.OnClickListener {
    final MapWidgetView widget;
    ZoomInClickListener( MapWidgetView widget ){
        this.widget = widget;
    }

    @Override
    public void onClick(View view) {
        if(widget.mapController==null) {
            return;
        }
        if (widget.mapController.getCameraPosition().scale >= widget.mapController.getMaxZoomLevel()) {
            if (!widget.zoomInToastShown) {
                AbusToast.makeText(widget.context, StringIds.abus_map_zoomin_max, Toast.LENGTH_SHORT).show();
                widget.zoomInToastShown = true;
            }
        } else {
            widget.mapController.zoomIn();

            widget.zoomOutToastShown = false;
        }


        if (widget.zoomInClickListener != null) {
            widget.zoomInClickListener.onClick( view );
        }
    }
}
