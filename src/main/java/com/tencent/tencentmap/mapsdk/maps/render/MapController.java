/*
 * Drives a GL map view for the public map API: it builds the view, a camera controller over it and
 * a shared auth engine, then turns camera updates into calls on that controller. moveCamera and
 * animateCamera both read an update's options, switch on its type and route to private helpers
 * that differ only in the animate flag and the listener passed down. Bounds fits need the view
 * size, read from two static values in GlTextureUtils. While either is zero the request is parked
 * in fields of the view, and PendingCameraCallback replays it once both are set. Lifecycle calls
 * forward to the view and to the static engine that every instance shares.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.map.gl.GlTextureUtils;
import com.tencent.tencentmap.mapsdk.maps.CameraCallback;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.OnCameraChangeListener;
import com.tencent.tencentmap.mapsdk.maps.OnMarkerClickListener;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.TouchListener;
import com.tencent.tencentmap.mapsdk.maps.model.VisibleRegion;

public final class MapController extends CameraControllerBase
  implements ProjectionProvider, ViewAttachable, OnSizeChangedListener
{
  /**
   * Static, so one engine serves every MapController: the first constructor creates and resumes
   * it, and pause, resume and stop on any instance act on it for all of them.
   */
  private static AuthManager engine = null;
  MapGLView glView = null;
  private Context context = null;
  CameraController cameraManager = null;
  private MapResourceManager initializer = null;
  private final GeoPoint touchStart = null;
  private final GeoPoint touchEnd = null;
  /**
   * One instance per controller, handed to the view as its frame listener whenever a bounds fit
   * must wait for the view size.
   */
  private final OnReadyCallback readyCallback = new PendingCameraCallback(this);

  /**
   * The container argument is not used. The order matters: the view must exist before the
   * CameraController wraps it and before setMapController links the view back to this controller.
   */
  public MapController(ViewGroup paramViewGroup, Context paramContext)
  {
    this.context = paramContext;
    if (this.glView == null)
    {
      this.initializer = new MapResourceManager();
      this.initializer.init(this.context);
      this.glView = new MapGLView(this.context);
      this.glView.initialize(this.context);
    }
    // The bitmap cache is static and is created only if absent, so later controllers reuse the
    // same one.
    if (BitmapUtil.bitmapCache == null)
      BitmapUtil.bitmapCache = new BitmapCache(10);
    this.cameraManager = new CameraController(this.glView);
    this.glView.setMapController(this);
    if (engine == null)
    {
      engine = new AuthManager();
      engine.resume();
    }
  }

  /**
   * Releases the view and context. The bitmap cache is cleared but kept, and because it is static
   * the clear empties it for every controller. The shared engine and cameraManager are left
   * untouched.
   */
  public void destroy()
  {
    if (this.glView != null)
    {
      this.glView.clearAll();
      this.glView = null;
    }
    if (this.context != null)
      this.context = null;
    if (BitmapUtil.bitmapCache != null)
      BitmapUtil.bitmapCache.clear();
  }

  /**
   * Wraps the pixel in a ScreenPoint, asks the map state for the geographic point under it and
   * converts that to a LatLng.
   */
  @Override
  public LatLng fromScreenLocation(Point paramPoint)
  {
    ScreenPoint localScreenPoint = new ScreenPoint(paramPoint.x, paramPoint.y);
    return BitmapUtil.toLatLng(this.glView.getMapState().screenToGeoPoint(localScreenPoint, (GeoPoint) null));
  }

  /**
   * Projects the four screen corners and bounds them, reading maxTextureSize as the width and
   * maxTextureUnits as the height. With screen y growing downward, the corners go in as
   * bottom-left, bottom-right, top-left and top-right. While either value is still zero, pairs of
   * corners coincide.
   */
  @Override
  public VisibleRegion getVisibleRegion()
  {
    Point localPoint1 = new Point(0, GlTextureUtils.maxTextureUnits);
    Point localPoint2 = new Point(GlTextureUtils.maxTextureSize, GlTextureUtils.maxTextureUnits);
    Point localPoint3 = new Point(0, 0);
    Point localPoint4 = new Point(GlTextureUtils.maxTextureSize, 0);
    LatLng localLatLng1 = fromScreenLocation(localPoint1);
    LatLng localLatLng2 = fromScreenLocation(localPoint2);
    LatLng localLatLng3 = fromScreenLocation(localPoint3);
    LatLng localLatLng4 = fromScreenLocation(localPoint4);
    LatLngBounds localLatLngBounds = LatLngBounds.builder().include(localLatLng1).include(localLatLng2).include(localLatLng3).include(localLatLng4).build();
    return new VisibleRegion(localLatLng1, localLatLng2, localLatLng3, localLatLng4, localLatLngBounds);
  }

  @Override
  public View getView()
  {
    if (this.glView == null)
      this.glView = new MapGLView(this.context);
    return this.glView;
  }

  /**
   * Forwards to the camera controller's zoomIn; update type 0 reaches here.
   */
  private void resetCamera(boolean paramBoolean, CameraCallback paramCameraListener)
  {
    if (this.cameraManager != null)
      this.cameraManager.zoomIn(paramBoolean, paramCameraListener);
  }

  private void zoomOutCamera(boolean paramBoolean, CameraCallback paramCameraListener)
  {
    if (this.cameraManager != null)
      this.cameraManager.zoomOut(paramBoolean, paramCameraListener);
  }

  /**
   * Zero movement on both axes is dropped before reaching the controller, so no scroll starts and
   * the listener is never handed on for it.
   */
  private void scrollCamera(float paramFloat1, float paramFloat2, boolean paramBoolean, CameraCallback paramCameraListener)
  {
    if ((this.glView != null) && ((paramFloat1 != 0.0F) || (paramFloat2 != 0.0F)))
      this.cameraManager.scrollBy(paramFloat1, paramFloat2, paramBoolean, paramCameraListener);
  }

  private void zoomByCamera(float paramFloat, boolean paramBoolean, CameraCallback paramCameraListener)
  {
    if (this.glView != null)
      this.cameraManager.setZoom(paramFloat, paramBoolean, paramCameraListener);
  }

  /**
   * Passes the amount straight to the controller's zoomBy; update type 4 supplies it from its
   * zoomAmount field.
   */
  private void rotateCamera(float paramFloat, boolean paramBoolean, CameraCallback paramCameraListener)
  {
    if (this.glView != null)
      this.cameraManager.zoomBy(paramFloat, paramBoolean, paramCameraListener);
  }

  /**
   * Passes the amount, then the focus x and y, to zoomAtWithOffset; update type 5 supplies
   * focusZoomAmount and focusPoint.
   */
  private void tiltCamera(float paramFloat1, float paramFloat2, float paramFloat3, boolean paramBoolean, CameraCallback paramCameraListener)
  {
    if (this.glView != null)
      this.cameraManager.zoomAtWithOffset(paramFloat1, paramFloat2, paramFloat3, paramBoolean, paramCameraListener);
  }

  /**
   * Package-private because PendingCameraCallback calls it to replay a deferred fit. A null
   * position or a dropped view makes this a no-op. The listener is handed on only when animating,
   * since setCameraPosition takes none.
   */
  void applyCameraPosition(CameraPosition paramCameraPosition, boolean paramBoolean, CameraCallback paramCameraListener)
  {
    if ((this.glView != null) && (paramCameraPosition != null))
    {
      if (paramBoolean)
        this.cameraManager.animateCamera(paramCameraPosition, paramCameraListener);
      else
        this.cameraManager.setCameraPosition(paramCameraPosition);
    }
  }

  /**
   * Converts degrees to integer millionths, truncating toward zero. For example, a latitude of
   * 1.2345678 becomes 1234567 and -0.0000015 becomes -1, so any detail below a millionth of a
   * degree is lost.
   */
  private void moveCameraToLatLng(double paramDouble1, double paramDouble2, boolean paramBoolean, CameraCallback paramCameraListener)
  {
    if (this.glView != null)
    {
      GeoPoint localGeoPoint = new GeoPoint((int)(paramDouble1 * 1.0E+06D), (int)(paramDouble2 * 1.0E+06D));
      this.cameraManager.setCenter(localGeoPoint, paramBoolean, paramCameraListener);
    }
  }

  /**
   * Fits the bounds with one padding on every side, animated or not. Both corners must be present,
   * otherwise nothing happens.
   */
  private void fitBounds(LatLngBounds paramLatLngBounds, int paramInt, boolean paramBoolean, CameraCallback paramCameraListener)
  {
    if ((paramLatLngBounds != null) && (paramLatLngBounds.northeast != null) && (paramLatLngBounds.southwest != null))
    {
      if ((GlTextureUtils.maxTextureSize != 0) && (GlTextureUtils.maxTextureUnits != 0))
      {
        // Cancels any fit still waiting for the view size, so an older parked request cannot later
        // override this one.
        this.glView.setFrameListener(null);
        CameraPosition localCameraPosition = this.cameraManager.getCameraForBounds(GlTextureUtils.maxTextureSize, GlTextureUtils.maxTextureUnits, paramInt, paramLatLngBounds.southwest, paramLatLngBounds.northeast);
        if (paramBoolean)
          applyCameraPosition(localCameraPosition, true, paramCameraListener);
        else
          applyCameraPosition(localCameraPosition, false, paramCameraListener);
      }
      else
      {
        // view not measured yet: remember the request until the view is ready
        this.glView.lastLatLng = paramLatLngBounds.southwest;
        this.glView.currentLatLng = paramLatLngBounds.northeast;
        this.glView.lastX = paramInt;
        this.glView.mapListener = paramCameraListener;
        // The parked fit stores no animate flag, and onReady always replays it animated. It takes
        // the uniform path only while the four padding fields are zero.
        this.glView.setFrameListener(this.readyCallback);
      }
    }
  }

  /**
   * Same flow as fitBounds, but with separate left, right, top and bottom paddings, in that order.
   */
  private void fitBoundsWithPadding(LatLngBounds paramLatLngBounds, int paramInt1, int paramInt2, int paramInt3, int paramInt4, boolean paramBoolean, CameraCallback paramCameraListener)
  {
    if ((paramLatLngBounds != null) && (paramLatLngBounds.northeast != null) && (paramLatLngBounds.southwest != null))
    {
      if ((GlTextureUtils.maxTextureSize != 0) && (GlTextureUtils.maxTextureUnits != 0))
      {
        this.glView.setFrameListener(null);
        CameraPosition localCameraPosition = this.cameraManager.getCameraForBoundsWithPadding(GlTextureUtils.maxTextureSize, GlTextureUtils.maxTextureUnits, paramInt1, paramInt2, paramInt3, paramInt4, paramLatLngBounds.southwest, paramLatLngBounds.northeast);
        if (paramBoolean)
          applyCameraPosition(localCameraPosition, true, paramCameraListener);
        else
          applyCameraPosition(localCameraPosition, false, paramCameraListener);
      }
      else
      {
        this.glView.lastLatLng = paramLatLngBounds.southwest;
        this.glView.currentLatLng = paramLatLngBounds.northeast;
        // Left padding is parked in lastY, which onReady reads as the left side. If all four
        // paddings are zero, onReady takes the uniform path with whatever lastX holds instead.
        this.glView.lastY = paramInt1;
        this.glView.paddingRight = paramInt2;
        this.glView.paddingTop = paramInt3;
        this.glView.paddingBottom = paramInt4;
        this.glView.mapListener = paramCameraListener;
        this.glView.setFrameListener(this.readyCallback);
      }
    }
  }

  /**
   * Fits the bounds into a caller-given width and height instead of the view size. A zero width or
   * height drops the request, and no listener is ever passed.
   */
  private void fitBoundsSized(LatLngBounds paramLatLngBounds, int paramInt1, int paramInt2, int paramInt3, boolean paramBoolean)
  {
    if ((paramLatLngBounds != null) && (paramLatLngBounds.northeast != null) && (paramLatLngBounds.southwest != null) && (paramInt2 != 0) && (paramInt3 != 0))
    {
      if ((GlTextureUtils.maxTextureSize != 0) && (GlTextureUtils.maxTextureUnits != 0))
      {
        this.glView.setFrameListener(null);
        CameraPosition localCameraPosition = this.cameraManager.getCameraForBounds(paramInt2, paramInt3, paramInt1, paramLatLngBounds.southwest, paramLatLngBounds.northeast);
        if (paramBoolean)
          applyCameraPosition(localCameraPosition, true, null);
        else
          applyCameraPosition(localCameraPosition, false, null);
      }
      else
      {
        // Only the corners and padding are parked, not the width and height, so a replay sizes the
        // fit to the view. Any listener already parked on the view stays in place.
        this.glView.lastLatLng = paramLatLngBounds.southwest;
        this.glView.currentLatLng = paramLatLngBounds.northeast;
        this.glView.lastX = paramInt1;
        this.glView.setFrameListener(this.readyCallback);
      }
    }
  }

  @Override
  public void attachTo(ViewGroup paramViewGroup)
  {
  }

  /**
   * Assembles the camera from the map state's center, its rotate angle as bearing and its skew
   * angle as tilt, with the zoom taken from the camera controller.
   */
  @Override
  public CameraPosition getCameraPosition()
  {
    LatLng localLatLng = BitmapUtil.toLatLng(this.glView.getMapState().getCenter());
    float f1 = this.glView.getMapState().getRotateAngle();
    float f2 = this.glView.getMapState().getSkewAngle();
    float f3 = this.cameraManager.getZoomLevel();
    return CameraPosition.builder().zoom(f3).target(localLatLng).bearing(f1).tilt(f2).build();
  }

  @Override
  public float getMinZoom()
  {
    return this.glView.getMapState().getMinZoomLevel();
  }

  @Override
  public float getMaxZoom()
  {
    return this.glView.getMapState().getMaxZoomLevel();
  }

  /**
   * Applies an update immediately: every helper gets animate false and a null listener. A null
   * update, null options or an unknown type does nothing.
   */
  @Override
  public void moveCamera(CameraUpdate paramCameraUpdate)
  {
    if (paramCameraUpdate == null)
      return;
    CameraUpdateParams localCameraUpdateParams = paramCameraUpdate.getOptions();
    if (localCameraUpdateParams == null)
      return;
    switch (localCameraUpdateParams.type)
    {
    default:
      break;
    case 0:
      resetCamera(false, null);
      break;
    case 1:
      zoomOutCamera(false, null);
      break;
    case 2:
      scrollCamera(localCameraUpdateParams.scrollByX, localCameraUpdateParams.scrollByY, false, null);
      break;
    case CameraUpdateParams.ZOOM_TO:
      zoomByCamera(localCameraUpdateParams.zoomValue, false, null);
      break;
    case 4:
      rotateCamera(localCameraUpdateParams.zoomAmount, false, null);
      break;
    case 5:
      tiltCamera(localCameraUpdateParams.focusZoomAmount, localCameraUpdateParams.focusPoint.x, localCameraUpdateParams.focusPoint.y, false, null);
      break;
    case 6:
      applyCameraPosition(localCameraUpdateParams.cameraPosition, false, null);
      break;
    // animateCamera builds a target-only CameraPosition for this type, but this path instead goes
    // through setCenter with integer millionths of a degree.
    case CameraUpdateParams.LAT_LNG:
      moveCameraToLatLng(localCameraUpdateParams.target.latitude, localCameraUpdateParams.target.longitude, false, null);
      break;
    // Builds a position that sets only the target and zoom; no bearing or tilt is given.
    case CameraUpdateParams.LAT_LNG_ZOOM:
      double d1 = localCameraUpdateParams.zoomTarget.latitude;
      double d2 = localCameraUpdateParams.zoomTarget.longitude;
      float f = localCameraUpdateParams.zoomLevel;
      LatLng localLatLng = new LatLng(d1, d2);
      CameraPosition localCameraPosition = CameraPosition.builder().target(localLatLng).zoom(f).build();
      applyCameraPosition(localCameraPosition, false, null);
      break;
    // Type 9 reuses the scroll helper, reading the x and y fields rather than scrollByX and
    // scrollByY.
    case 9:
      scrollCamera(localCameraUpdateParams.x, localCameraUpdateParams.y, false, null);
      break;
    case 10:
      fitBounds(localCameraUpdateParams.bounds, localCameraUpdateParams.padding, false, null);
      break;
    case CameraUpdateParams.LAT_LNG_BOUNDS:
      fitBoundsWithPadding(localCameraUpdateParams.bounds, localCameraUpdateParams.paddingLeft, localCameraUpdateParams.paddingRight, localCameraUpdateParams.paddingTop, localCameraUpdateParams.paddingBottom, false, null);
      break;
    }
  }

  /**
   * Same dispatch as moveCamera, but each helper animates and receives the caller's listener.
   */
  @Override
  public void animateCamera(CameraUpdate paramCameraUpdate, CameraCallback paramCameraListener)
  {
    if (paramCameraUpdate == null)
      return;
    CameraUpdateParams localCameraUpdateParams = paramCameraUpdate.getOptions();
    if (localCameraUpdateParams == null)
      return;
    switch (localCameraUpdateParams.type)
    {
    default:
      break;
    case 0:
      resetCamera(true, paramCameraListener);
      break;
    case 1:
      zoomOutCamera(true, paramCameraListener);
      break;
    case 2:
      scrollCamera(localCameraUpdateParams.scrollByX, localCameraUpdateParams.scrollByY, true, paramCameraListener);
      break;
    case CameraUpdateParams.ZOOM_TO:
      zoomByCamera(localCameraUpdateParams.zoomValue, true, paramCameraListener);
      break;
    case 4:
      rotateCamera(localCameraUpdateParams.zoomAmount, true, paramCameraListener);
      break;
    case 5:
      tiltCamera(localCameraUpdateParams.focusZoomAmount, localCameraUpdateParams.focusPoint.x, localCameraUpdateParams.focusPoint.y, true, paramCameraListener);
      break;
    case 6:
      applyCameraPosition(localCameraUpdateParams.cameraPosition, true, paramCameraListener);
      break;
    case CameraUpdateParams.LAT_LNG:
      double d1 = localCameraUpdateParams.target.latitude;
      double d2 = localCameraUpdateParams.target.longitude;
      LatLng localLatLng1 = new LatLng(d1, d2);
      CameraPosition localCameraPosition1 = CameraPosition.builder().target(localLatLng1).build();
      applyCameraPosition(localCameraPosition1, true, paramCameraListener);
      break;
    case CameraUpdateParams.LAT_LNG_ZOOM:
      double d3 = localCameraUpdateParams.zoomTarget.latitude;
      double d4 = localCameraUpdateParams.zoomTarget.longitude;
      float f = localCameraUpdateParams.zoomLevel;
      LatLng localLatLng2 = new LatLng(d3, d4);
      CameraPosition localCameraPosition2 = CameraPosition.builder().target(localLatLng2).zoom(f).build();
      applyCameraPosition(localCameraPosition2, true, paramCameraListener);
      break;
    case 9:
      scrollCamera(localCameraUpdateParams.x, localCameraUpdateParams.y, true, paramCameraListener);
      break;
    // When both are given, the animated bounds fit uses the caller's width and height instead of
    // the view size, and drops the listener.
    case 10:
      if ((localCameraUpdateParams.width != 0) && (localCameraUpdateParams.height != 0))
        fitBoundsSized(localCameraUpdateParams.bounds, localCameraUpdateParams.padding, localCameraUpdateParams.width, localCameraUpdateParams.height, true);
      else
        fitBounds(localCameraUpdateParams.bounds, localCameraUpdateParams.padding, true, paramCameraListener);
      break;
    case CameraUpdateParams.LAT_LNG_BOUNDS:
      fitBoundsWithPadding(localCameraUpdateParams.bounds, localCameraUpdateParams.paddingLeft, localCameraUpdateParams.paddingRight, localCameraUpdateParams.paddingTop, localCameraUpdateParams.paddingBottom, true, paramCameraListener);
      break;
    }
  }

  public Context getContext()
  {
    return this.context;
  }

  /**
   * Pause and resume act on this view and on the static engine, so pausing any one controller
   * pauses the engine for all of them.
   */
  @Override
  void pause()
  {
    this.glView.onPause();
    engine.pause();
  }

  @Override
  void resume()
  {
    this.glView.onResume();
    engine.resume();
  }

  /**
   * Stops the shared engine, which affects every controller, and only then destroys this view.
   */
  @Override
  void stop()
  {
    engine.stop();
    this.glView.destroyView();
  }

  /**
   * Only stores the listener in the view's mapLoadedListener field.
   */
  @Override
  void animateTo(OnMarkerClickListener paramCameraChangeListener)
  {
    this.glView.mapLoadedListener = paramCameraChangeListener;
  }

  /**
   * Stores the listener on the view; setCameraListener receives true exactly when the listener is
   * being cleared.
   */
  @Override
  void setListener(OnCameraChangeListener paramMapChangeListener)
  {
    this.glView.cameraListener = paramMapChangeListener;
    this.glView.setCameraListener(paramMapChangeListener == null);
  }

  @Override
  public void onSizeChanged(int paramInt1, int paramInt2)
  {
    if ((paramInt1 != 0) && (paramInt2 != 0) && (this.touchStart != null) && (this.touchEnd == null));
  }

  /**
   * Delegates turning the point into a string to the camera controller.
   */
  @Override
  String formatLatLng(LatLng paramLatLng)
  {
    return this.cameraManager.getPositionString(paramLatLng);
  }

  /**
   * Toggles the view's scale setting. It is ignored once destroy has dropped the view.
   */
  @Override
  void setEnabled(boolean paramBoolean)
  {
    if (this.glView != null)
      this.glView.setScaleEnabled(paramBoolean);
  }

  @Override
  void addOverlay(TouchListener paramIPositionTransformer)
  {
    if (this.glView != null)
      this.glView.setMapSettings(paramIPositionTransformer);
  }
}
