/*
 * Holds an optional view-attachable layer and passes view lookups and attach calls on to it; after
 * release, or when built with null, getView returns null and attachTo does nothing.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.view.View;
import android.view.ViewGroup;

public class MapLayerWrapper
{
  private ViewAttachable mapLayer = null;

  public MapLayerWrapper(ViewAttachable layer)
  {
    this.mapLayer = layer;
  }
  
  public void release()
  {
    if (this.mapLayer != null)
    {
      this.mapLayer = null;
    }
  }

  public View getView()
  {
    View view = null;
    if (this.mapLayer != null)
    {
      view = this.mapLayer.getView();
    }
    return view;
  }
  
  public void attachTo(ViewGroup container)
  {
    if (this.mapLayer != null)
    {
      this.mapLayer.attachTo(container);
    }
  }
}
