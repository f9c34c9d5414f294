/*
 * Zoom-in button handler that asks the owner's map state to animate a zoom in with 2.0 and a null
 * second argument.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.view.View;

class ZoomInClickListener implements View.OnClickListener
{
  final ZoomControlLayer owner;
  
  ZoomInClickListener(ZoomControlLayer owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View v)
  {
    owner.mapView.getMapState().animateZoomIn(2.0F, null);
  }
}
