/*
 * Overlays a locate button and zoom controls on a map view inside a container, and keeps the zoom
 * buttons enabled or disabled to match the map state. The constructor puts the map view in the
 * container and registers ZoomStateUpdater with the map state. reset then creates the buttons,
 * loads their images and binds click listeners, and it must run before sizing, mode changes or
 * release touch the buttons. On each size change the control panel is built once and then placed
 * or re-placed at the bottom right. setMode and setLocked switch the zoom controls and locate
 * button between visible and invisible. release detaches everything and drops the view references.
 */
package com.tencent.tencentmap.mapsdk.maps.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ZoomControls;

public class ZoomControlLayer extends ModeControllerBase implements OnSizeChangedListener
{
  private ViewGroup container = null;

  MapGLView mapView = null;

  LocateListener locateListener = null;

  private LocateButton locateButton = null;

  ZoomControls zoomControls = null;

  private View controlPanel = null;

  private boolean zoomVisible = true;

  private boolean locateVisible = false;

  @SuppressWarnings("unused")
  private float zoomInScale = 0.02f;

  @SuppressWarnings("unused")
  private float zoomOutScale = 0.022f;

  @SuppressWarnings("unused")
  private float zoomControlScale = 0.0185f;

  @SuppressWarnings("unused")
  private float locateScaleA = 0.6675f;

  @SuppressWarnings("unused")
  private float locateScaleB = 0.6730f;

  @SuppressWarnings("unused")
  private float locateScaleC = 0.6853f;

  @SuppressWarnings("unused")
  private float zoomInOffset = 0.0120f;

  @SuppressWarnings("unused")
  private float zoomOutOffset = 0.0125f;

  @SuppressWarnings("unused")
  private float controlOffset = 0.0104f;

  /**
   * Keeps the enabled state of the zoom buttons in sync with the map state.
   */
  private Runnable zoomUpdater = new ZoomStateUpdater(this);

  public ZoomControlLayer(ViewGroup container, View view)
  {
    this.container = container;

    this.mapView = (MapGLView)view;
    // The map is inserted at index 0 so that it draws beneath the control panel, which is added
    // later; if it is already a child, it is left where it is.
    if (this.container.indexOfChild(this.mapView) < 0)
    {
      LayoutParams params = new FrameLayout.LayoutParams(
          LayoutParams.MATCH_PARENT,
          LayoutParams.MATCH_PARENT);
      this.container.addView(this.mapView, 0, params);
      this.container.requestLayout();
    }
    
    // From here on the map state can run zoomUpdater, which reads mapView and zoomControls from
    // this layer.
    this.mapView.getMapState().addUpdater(this.zoomUpdater);
  }

  /**
   * removeAllViews also removes the map view that the constructor added. Once mapView is null,
   * ZoomStateUpdater stops touching the controls.
   */
  public void release()
  {
    this.container.removeAllViews();

    this.zoomControls.setOnZoomInClickListener(null);
    this.zoomControls.setOnZoomOutClickListener(null);
    
    this.locateButton.setOnClickListener(null);
    this.locateButton.recycle();

    if (this.locateListener != null)
    {
      this.locateListener = null;
    }
    
    this.locateButton = null;
    this.mapView = null;
    this.container = null;
  }

  /**
   * Creates new button instances each time, so listeners and images are set on the new ones;
   * controlPanel, once built, keeps the buttons it was built with.
   */
  @Override
  void reset()
  {
    this.locateButton = new LocateButton(this.container.getContext());
    this.zoomControls = new ZoomControls(this.container.getContext());
    this.setupButtonImages();

    this.mapView.addTouchListener(this);

    this.bindListeners();
  }

  public void setLocateListener(LocateListener listener)
  {
    this.locateListener = listener;
  }

  private void bindListeners()
  {
    this.zoomControls.setOnZoomInClickListener(new ZoomInClickListener(this));
    this.zoomControls.setOnZoomOutClickListener(new ZoomOutClickListener(this));
    
    this.locateButton.setOnClickListener(new LocateClickListener(this));
  }

  /**
   * The locate button first shows the enable image, centered without scaling, and is handed
   * separate bitmaps for its normal and selected states.
   */
  private void setupButtonImages()
  {
    Bitmap loadingBmp = BitmapUtil.createBitmap(BitmapUtil.loadAsset(this.container.getContext(), "location_enable.png"));

    Bitmap bmpA = BitmapUtil.createBitmap(BitmapUtil.loadAsset(this.container.getContext(), "location_state_normal.png"));
    Bitmap bmpB = BitmapUtil.createBitmap(BitmapUtil.loadAsset(this.container.getContext(), "location_state_selected.png"));

    this.locateButton.setScaleType(ImageView.ScaleType.CENTER);
    this.locateButton.setImageBitmap(loadingBmp);
    this.locateButton.setStateBitmaps(this.container.getContext(), bmpA, bmpB);
  }

  /**
   * Stacks the locate button above the zoom controls, right-aligned, with the gap between them
   * taken from LogoOverlay.marginBottom.
   */
  private View buildControlPanel(Context context)
  {
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setGravity(Gravity.RIGHT);
    
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    layout.addView(this.locateButton, params);
    
    params = new LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    params.topMargin = LogoOverlay.marginBottom;
    layout.addView(this.zoomControls, params);

    return layout;
  }

  private void layoutControls(int width, int height)
  {
    // A zero or negative size, for example while the view is not yet laid out, leaves the panel
    // untouched.
    if (width <= 0 || height <= 0)
    {
      return;
    }

    // The panel is built only on the first valid size and reused afterwards.
    if (this.controlPanel == null)
    {
      this.controlPanel = this.buildControlPanel(this.container.getContext());
    }

    if (this.controlPanel != null)
    {
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
          LayoutParams.WRAP_CONTENT,
          LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
      params.bottomMargin = 5;
      params.rightMargin = 5;

      // The first call adds the panel and later calls only refresh its parameters, so the panel is
      // never added twice.
      if (this.container.indexOfChild(this.controlPanel) < 0)
      {
        this.container.addView(this.controlPanel, params);
      }
      else
      {
        this.container.updateViewLayout(this.controlPanel, params);
      }
      
      // Visibility flags set before the panel existed take effect here; INVISIBLE keeps the space,
      // so the panel's layout does not shift.
      if (this.zoomVisible)
      {
        this.zoomControls.setVisibility(ViewGroup.VISIBLE);
      }
      else
      {
        this.zoomControls.setVisibility(ViewGroup.INVISIBLE);
      }
      
      if (this.locateVisible)
      {
        this.locateButton.setVisibility(ViewGroup.VISIBLE);
      }
      else
      {
        this.locateButton.setVisibility(ViewGroup.INVISIBLE);
      }
    }
  }

  /**
   * Shows or hides the zoom controls and acts only when the flag changes; the controls must
   * already exist, since there is no null check here.
   */
  @Override
  void setMode(boolean zoomIn)
  {
    if (this.zoomVisible != zoomIn)
    {
      this.zoomVisible = zoomIn;
      
      if (this.zoomVisible)
      {
        this.zoomControls.setVisibility(ViewGroup.VISIBLE);
      }
      else
      {
        this.zoomControls.setVisibility(ViewGroup.INVISIBLE);
      }
    }
  }

  /**
   * Shows or hides the locate button and acts only when the flag changes; the flag is stored even
   * before the button exists and is applied in layoutControls.
   */
  @Override
  void setLocked(boolean locked)
  {
    if (this.locateVisible != locked)
    {
      this.locateVisible = locked;

      if (this.locateButton != null)
      {
        if (this.locateVisible)
        {
          this.locateButton.setVisibility(ViewGroup.VISIBLE);
        }
        else
        {
          this.locateButton.setVisibility(ViewGroup.INVISIBLE);
        }
      }
    }
  }

  /**
   * Layout is driven only by size changes, so the panel first appears after a positive size is
   * reported.
   */
  @Override
  public void onSizeChanged(int width, int height)
  {
    this.layoutControls(width, height);
  }
}
