/*
 * Zoom-out button handler that asks the owner's map state to animate a zoom out with 0.5 and a
 * null second argument.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.view.View;

class ZoomOutClickListener implements View.OnClickListener
{
  final ZoomControlLayer owner;
  
  ZoomOutClickListener(ZoomControlLayer owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View v)
  {
    owner.mapView.getMapState().animateZoomOut(0.5F, null);
  }
}
