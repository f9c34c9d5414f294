/*
 * Main-thread step of MapWidgetView.updateZoom that redraws the icons and the scale first, then
 * records the zoom as current.
 */
package com.tencent.qqbus.abus.common.map.mapwraper;

class ZoomRunnable implements Runnable {
    final MapWidgetView widget;
    final float zoom;
    ZoomRunnable( MapWidgetView widget, float zoom ){
        this.widget = widget;
        this.zoom = zoom;
    }
    @Override
    public void run() {
        widget.applyZoom( zoom );
        widget.currentZoom = zoom;
    }
}
