/*
 * Forwards marker operations, keyed by a string id, to a MarkerManagerBase held in a single field.
 * Every call checks that field first, so after release each one does nothing and returns null or
 * false.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MapAnimation;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerListener;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerWrapper;

public class OverlayProxy2
{
  private MarkerManagerBase manager = null;

  public OverlayProxy2(MarkerManagerBase paramMapOverlayManager)
  {
    this.manager = paramMapOverlayManager;
  }

  /**
   * Drops the reference only; the manager itself is not told.
   */
  public void release()
  {
    if (this.manager != null)
      this.manager = null;
  }

  /**
   * Both arguments pass straight through, including the second proxy. Returns null once released.
   */
  public final MarkerWrapper addMarker(MarkerOptions paramMapOverlayCreateParams, OverlayProxy2 paramMarkerOverlay)
  {
    if (this.manager != null)
      return this.manager.addMarker(paramMapOverlayCreateParams, paramMarkerOverlay);
    return null;
  }

  public final void removeOverlay(String paramString)
  {
    if (this.manager != null)
      this.manager.removeMarker(paramString);
  }

  public final void setOverlayPosition(String paramString, LatLng paramLatLng)
  {
    if (this.manager != null)
      this.manager.setPosition(paramString, paramLatLng);
  }

  public final void setOverlayVisible(String paramString, boolean paramBoolean)
  {
    if (this.manager != null)
      this.manager.setVisible(paramString, paramBoolean);
  }

  public final void setOverlayRotation(String paramString, float paramFloat)
  {
    if (this.manager != null)
      this.manager.setRotation(paramString, paramFloat);
  }

  /**
   * Passes the animation to the manager's setIcon under the same id.
   */
  public void setOverlayAnimation(String paramString, MapAnimation paramAnimationWrapper)
  {
    if (this.manager != null)
      this.manager.setIcon(paramString, paramAnimationWrapper);
  }

  /**
   * Returns false after release, otherwise whatever the manager reports.
   */
  public boolean startAnimation(String paramString)
  {
    if (this.manager != null)
      return this.manager.startAnimation(paramString);
    return false;
  }

  public boolean hasOverlay(String paramString)
  {
    if (this.manager != null)
      return this.manager.hasMarker(paramString);
    return false;
  }

  /**
   * Hands the listener to the manager's setInfoWindow for that id.
   */
  public void setOverlayListener(String paramString, MarkerListener paramInfoWindowProvider)
  {
    if (this.manager != null)
      this.manager.setInfoWindow(paramString, paramInfoWindowProvider);
  }
}
