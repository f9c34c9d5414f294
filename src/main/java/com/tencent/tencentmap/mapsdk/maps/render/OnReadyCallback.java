package com.tencent.tencentmap.mapsdk.maps.render;

/**
 * Registered on the view through setFrameListener; PendingCameraCallback implements it.
 */
public abstract interface OnReadyCallback
{
  public abstract void onReady();
}
