/*
 * Overlay of map controls: locate, zoom-in and zoom-out buttons plus a ScaleView, driven by the
 * TileLayer and projection that attach supplies. Zoom changes flow from WKMapView through
 * updateZoom, which posts a ZoomRunnable that refreshes the button icons and the scale on the main
 * thread. As a LocateModeListener registered on the MapFollowController, it swaps the locate icon
 * between Normal and Follow unless locating is disabled. Click handling lives in separate listener
 * classes that read this view's package-private fields, including the toast flags and the optional
 * outside click listeners.
 */
package com.tencent.qqbus.abus.common.map.mapwraper;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.common.overlay.TileLayer;
import com.tencent.common.util.base.MainThreadHandler;
import com.tencent.qqbus.abus.common.location.LocationInfo;
import com.tencent.qqbus.abus.common.location.LocationManager2;
import com.tencent.qqbus.resources.DrawableResources;
import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.ViewIds;
import com.tencent.tencentmap.mapsdk.maps.Projection;

import java.util.ArrayList;

public class MapWidgetView extends RelativeLayout implements LocateModeListener {
	TileLayer mapController;
    Projection tencentMap;
	ScaleView scaleView;
	ImageView locateButton;
	ImageView zoomInButton;
	ImageView zoomOutButton;
	Context context;
    /**
     * When false, animateToCurrentLocation returns at once and mode changes are ignored, leaving
     * the grey icon in place.
     */
    boolean locateEnabled = true;

    MapFollowController followController;
    /**
     * Last mode applied while locating was enabled; setLocateEnabled(true) redraws the icon from
     * it.
     */
    LocateMode locateMode = LocateMode.Normal;
	
	public MapWidgetView(Context context) {
		super(context);
		init(context);
	}

    public MapWidgetView(Context context, AttributeSet attrs) {
		super(context, attrs);
        init(context);
	}

    private void init(Context context){
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Same reparenting as in WKMapView: the children of the inflated root move into this
        // layout so that no extra level remains.
        ViewGroup rootView = (ViewGroup) inflater.inflate(LayoutIds.map_widget_view, null);
        ArrayList<View> childViews = new ArrayList<View>();
        for (int i = 0; i != rootView.getChildCount(); i++) {
            childViews.add(rootView.getChildAt(i));
        }
        rootView.removeAllViews();
        for (int i = 0; i != childViews.size(); i++) {
            addView(childViews.get(i));
        }

        // The edit-mode preview skips view lookup and click binding.
        if(!isInEditMode()) {
            this.scaleView = (ScaleView)findViewById(ViewIds.scale_view);
            this.locateButton = (ImageView) findViewById(ViewIds.locate);
            this.zoomInButton = (ImageView) findViewById(ViewIds.zoom_in);
            this.zoomOutButton = (ImageView) findViewById(ViewIds.zoom_out);

            bindLocateListener();
            bindZoomInListener();
            bindZoomOutListener();
        }
    }

    /**
     * Last zoom that the icons and the scale were drawn for; only ZoomRunnable writes it, on the
     * main thread.
     */
    float currentZoom = 1;
    /**
     * Called on each tile change; it reads the camera scale and posts a redraw only when the scale
     * differs from currentZoom. Because currentZoom changes only when the posted runnable runs,
     * earlier calls still compare against the old value and may post again. It needs attach to
     * have set mapController.
     */
    public void updateZoom( ){
        float midZ = mapController.getCameraPosition().scale;

        if(midZ != currentZoom) {
            MainThreadHandler.post(new ZoomRunnable(this, midZ));

        }
    }

    /**
     * The limits are inclusive, so at exactly the minimum the zoom-out icon turns disabled. The
     * scale view gets the zoom truncated to an int; for example, 15.7 becomes 15.
     */
    void applyZoom(float zoom){
        if(zoom <= mapController.getMinZoomLevel()){
            zoomOutButton.setImageResource(DrawableResources.ico_zoomout_disable_map);
        }else{
            zoomOutButton.setImageResource( DrawableResources.ico_zoomout_map );
        }

        if( zoom >= mapController.getMaxZoomLevel() ){
            zoomInButton.setImageResource(DrawableResources.ico_zoomin_disable_map);
        }else{
            zoomInButton.setImageResource( DrawableResources.ico_zoomin_map );
        }

        scaleView.updateScale( tencentMap, (int)zoom );
    }
	
	/**
	 * Each flag limits its limit toast to one showing. The opposite zoom button clears the flag
	 * after a successful zoom, so reaching the limit again shows the toast again.
	 */
	boolean zoomOutToastShown = false, zoomInToastShown = false;

	/**
	 * Optional outside listeners, set through the setters below; the zoom click listeners call
	 * theirs after doing their own work.
	 */
	View.OnClickListener zoomOutClickListener, zoomInClickListener, locateClickListener;
	private void bindZoomOutListener(){

		zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));
	}
	
	private void bindZoomInListener(){

		zoomInButton.setOnClickListener(new ZoomInClickListener(this));
	}

	private void bindLocateListener(){

		locateButton.setOnClickListener(new MapWidgetClickListener(this));
	}

    /**
     * Returns without moving when locating is disabled, no map is attached, or no location fix
     * exists. v is only handed on to the FollowClickRunnable callback.
     */
    public void animateToCurrentLocation( View v, boolean animation ) {
        if(!locateEnabled ){
            return;
        }

        if(this.mapController == null ){
            return;
        }
        LocationInfo location = LocationManager2.getInstance().getLocation();
        if (location != null) {
            FollowClickRunnable callback = new FollowClickRunnable(this, v);
            //确保地图不移动到子区域外
            if( mapController.getPadding()!=null ){
            	int x = location.latLng.getEndIndex();
            	int y = location.latLng.getStartIndex();
            	// With padding set, it frames a square of 5000 units on each side of the fix
            	// instead of zooming. Top is y+5000 and bottom is y-5000, so y grows upward here.
            	// Example: x 1000000 and y 2000000 give left 995000, right 1005000, top 2005000
            	// and bottom 1995000.
            	Rect newBounds = new Rect();
            	newBounds.left = x - 5000;
            	newBounds.right = x + 5000;
            	newBounds.top = y + 5000;
            	newBounds.bottom = y - 5000;
            	mapController.animateTo(newBounds, mapController.getPadding(), animation, callback);
            }else{
            	// Without padding, the camera zooms to level 16 at the fix.
            	mapController.zoomTo(location.latLng, 16, animation, callback);
            }
        }
    }

    /**
     * Re-enabling redraws the icon for the stored mode. Disabling greys the icon, and later mode
     * changes are ignored until locating is enabled again.
     */
    public void setLocateEnabled(boolean b) {
        locateEnabled = b;

        if( locateEnabled ) {
            onLocateModeChanged( locateMode );
        }else{
            locateButton.setImageResource(DrawableResources.icon_map_location_grey);
        }
    }
	

	/**
	 * Stores the map handles and registers this view on the follow controller, skipping a null
	 * controller; calling it twice registers the view twice.
	 */
	public void attach(TileLayer mapController, MapFollowController followController, Projection p){
		this.mapController = mapController;
        this.followController = followController;
        this.tencentMap = p;
		if( this.followController != null ) {
			this.followController.addListener( this );
		}
	}

    public void setLocateClickListener( View.OnClickListener listener ){
        locateClickListener = listener;
    }

    public void setZoomInClickListener( View.OnClickListener listener ){
        zoomInClickListener = listener;
    }

    public void setZoomOutClickListener( View.OnClickListener listener ){
        zoomOutClickListener = listener;
    }

    @Override
    public void onLocateModeChanged(LocateMode mode) {
        if( locateEnabled ) {
            if (mode == LocateMode.Normal) {
                locateButton.setImageResource(DrawableResources.icon_map_location);
            } else if (mode == LocateMode.Follow) {
                locateButton.setImageResource(DrawableResources.ico_location_big_highlight_map);
            }
            locateMode = mode;
        }
    }
}
