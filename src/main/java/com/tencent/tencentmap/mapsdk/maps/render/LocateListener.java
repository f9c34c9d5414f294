/*
 * Callback that the zoom control layer invokes when its locate button is clicked.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

public interface LocateListener
{
  public void onLocateClick();
}
