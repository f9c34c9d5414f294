/*
 * Mirror of the zoom-in handler. With no map attached it returns before anything else. At or below
 * the minimum zoom it shows the limit toast once per stay at the limit. Otherwise it zooms out and
 * clears the zoom-in toast flag so that limit can warn again. Any outside zoom-out listener runs
 * afterwards in both of those cases.
 */
package com.tencent.qqbus.abus.common.map.mapwraper;

import android.view.View;
import android.widget.Toast;

import com.tencent.qqbus.abus.common.ui.AbusToast;
import com.tencent.qqbus.resources.StringIds;

class ZoomOutClickListener implements View.OnClickListener {
    final MapWidgetView widget;
    ZoomOutClickListener( MapWidgetView widget ){
        this.widget = widget;
    }

    @Override
    public void onClick(View view) {

        if(widget.mapController==null){
            return;
        }
        if (widget.mapController.getCameraPosition().scale <= widget.mapController.getMinZoomLevel()) {
            if (!widget.zoomOutToastShown) {
                AbusToast.makeText(widget.context, StringIds.abus_map_zoomout_min, Toast.LENGTH_SHORT).show();
                widget.zoomOutToastShown = true;
            }
        } else {
            widget.mapController.zoomOut();
            widget.zoomInToastShown = false;
        }
        if (widget.zoomOutClickListener != null) {
            widget.zoomOutClickListener.onClick( view );
        }
    }
}
