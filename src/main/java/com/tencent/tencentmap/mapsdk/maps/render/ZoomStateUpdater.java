/*
 * Run by the map state as a registered updater: it copies the map's canZoomIn and canZoomOut
 * answers onto the zoom buttons' enabled states, and does nothing after the layer's release has
 * cleared mapView.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

class ZoomStateUpdater implements Runnable
{
  final ZoomControlLayer owner;

  ZoomStateUpdater(ZoomControlLayer layer)
  {
    this.owner = layer;
  }

  @Override
  public void run()
  {
    if (this.owner.mapView != null)
    {
      boolean canZoomIn = this.owner.mapView.getMapState().canZoomIn();
      boolean canZoomOut = this.owner.mapView.getMapState().canZoomOut();

      this.owner.zoomControls.setIsZoomInEnabled(canZoomIn);
      this.owner.zoomControls.setIsZoomOutEnabled(canZoomOut);
    }
  }
}
