/*
 * Forwards clicks on the locate button to the owning layer's locate listener, and does nothing
 * while no listener is set.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.view.View;

class LocateClickListener implements View.OnClickListener
{
  final ZoomControlLayer owner;
  
  LocateClickListener(ZoomControlLayer owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View v)
  {
    if (owner.locateListener != null)
    {
      owner.locateListener.onLocateClick();
    }
  }
}
