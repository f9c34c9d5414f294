/*
 * Callback taking two new size values; MapController implements it.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

public abstract interface OnSizeChangedListener
{
  public abstract void onSizeChanged(int paramInt1, int paramInt2);
}
