/*
 * Replays a bounds fit that MapController parked on its view while the view size was still zero.
 * onReady is reached through the view's frame listener and waits until both static size values are
 * nonzero. It then computes the camera from the parked corners and paddings, clears them and
 * animates to the result with the parked listener.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import com.tencent.map.gl.GlTextureUtils;
import com.tencent.tencentmap.mapsdk.maps.CameraCallback;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

class PendingCameraCallback
  implements OnReadyCallback
{
  final MapController owner;

  PendingCameraCallback(MapController paramMapViewRenderer)
  {
    this.owner = paramMapViewRenderer;
  }

  @Override
  public void onReady()
  {
    // While either size is zero the listener stays registered, so a later frame retries.
    if ((GlTextureUtils.maxTextureSize != 0) && (GlTextureUtils.maxTextureUnits != 0))
    {
      // Unregistering first makes the replay run once.
      this.owner.glView.setFrameListener(null);
      if ((this.owner.glView.lastLatLng != null) && (this.owner.glView.currentLatLng != null))
      {
        CameraPosition localObject = null;
        // All four padding fields zero selects the uniform fit, with lastX as padding. For
        // example, a parked padded request of 0, 0, 0, 20 takes the padded path with a left
        // padding of 0.
        if ((this.owner.glView.lastY == 0) && (this.owner.glView.paddingRight == 0) && (this.owner.glView.paddingTop == 0) && (this.owner.glView.paddingBottom == 0))
          localObject = this.owner.cameraManager.getCameraForBounds(GlTextureUtils.maxTextureSize, GlTextureUtils.maxTextureUnits, this.owner.glView.lastX, this.owner.glView.lastLatLng, this.owner.glView.currentLatLng);
        else
          localObject = this.owner.cameraManager.getCameraForBoundsWithPadding(GlTextureUtils.maxTextureSize, GlTextureUtils.maxTextureUnits, this.owner.glView.lastY, this.owner.glView.paddingRight, this.owner.glView.paddingTop, this.owner.glView.paddingBottom, this.owner.glView.lastLatLng, this.owner.glView.currentLatLng);
        // State is cleared and the listener taken out before applying, so the same request cannot
        // be replayed twice; lastX is not reset.
        this.owner.glView.lastLatLng = null;
        this.owner.glView.currentLatLng = null;
        this.owner.glView.lastY = 0;
        this.owner.glView.paddingRight = 0;
        this.owner.glView.paddingTop = 0;
        this.owner.glView.paddingBottom = 0;
        CameraCallback localObject1 = this.owner.glView.mapListener;
        this.owner.glView.mapListener = null;
        this.owner.applyCameraPosition(localObject, true, localObject1);
      }
    }
  }
}
