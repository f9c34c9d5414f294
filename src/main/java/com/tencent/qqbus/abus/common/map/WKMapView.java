/*
 * A FrameLayout that hosts a Tencent SDK MapView with scroll and zoom gestures and traffic turned
 * off. It wires the map to a TencentMapAdapter, a location helper, a MapFollowController and the
 * MapWidgetView controls, and routes every camera change through MapStateListener. Setup runs once
 * in initMap from either constructor. After that, the host must drive resume, pause and release so
 * that the camera listener is registered only while the map is live. The XML constructor also owns
 * a loading view that resumeWithFade fades out.
 */
package com.tencent.qqbus.abus.common.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.tencent.common.map.tencent.TencentMapAdapter;
import com.tencent.common.overlay.OverlayListener;
import com.tencent.common.util.Logger;
import com.tencent.qqbus.abus.common.map.mapwraper.MapFollowController;
import com.tencent.qqbus.abus.common.map.mapwraper.MapWidgetView;
import com.tencent.qqbus.abus.common.map.mapwraper.MyLocationHelper;
import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.ViewIds;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMapCore;

import java.util.ArrayList;

/**
 * 地图类
 */
public class WKMapView extends FrameLayout{
	private MapView mapView;
    private TencentMapCore tencentMap;
	private TencentMapAdapter mapController;
	MapWidgetView widgetView;
	private MyLocationHelper locationOverlay;
    MapFollowController followController;

    OverlayListener mapListener;

	private Context context;
	View loadingView;

    public WKMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null parent returns the layout's own root, whose children are then
        // moved into this view so that no extra nesting level remains.
        ViewGroup rootView = (ViewGroup) inflater.inflate(LayoutIds.wk_map_view, null);
        ArrayList<View> childViews = new ArrayList<View>();
        // Children are copied to a list before removal because removing them one by one would
        // shift the indices. They must leave the inflated root first, since a view that already
        // has a parent cannot be added elsewhere.
        for (int i = 0; i != rootView.getChildCount(); i++) {
            childViews.add(rootView.getChildAt(i));
        }
        rootView.removeAllViews();
        for (int i = 0; i != childViews.size(); i++) {
            addView(childViews.get(i));
        }

        // In the layout editor preview the map SDK is not started, so the child views stay unbound
        // and every map field stays null.
        if(!isInEditMode()) {
            mapView = (MapView) findViewById(ViewIds.tencent_map_view);
            widgetView = (MapWidgetView) findViewById(ViewIds.map_widget_view);

            loadingView = findViewById(ViewIds.loading_view);
            // Hidden from the start; FadeOutListener sets it GONE again when a fade ends.
            loadingView.setVisibility(GONE);

            initMap();
        }
    }

	/**
	 * Programmatic variant for callers that already own the map and widget views; no layout is
	 * inflated and loadingView stays null, which fadeOutLoadingView checks for.
	 */
	public WKMapView(Context context, MapView mapView, MapWidgetView widgetView) {
		super(context);
		this.context = context;
		this.mapView = mapView;
		this.widgetView = widgetView;

		initMap();
	}

	/**
	 * Runs after the field initializers, so stateListener already exists when setListener at the
	 * end installs it.
	 */
	private void initMap(){
        this.tencentMap = mapView.getMapController();
        this.tencentMap.getUiSettings().setScrollGesturesEnabled( false );
        this.tencentMap.getUiSettings().setZoomGesturesEnabled( false );
        this.tencentMap.setTrafficEnabled(false);

        this.mapController = new TencentMapAdapter( tencentMap );

        // Registered with the follow controller, so it hears every locate-mode change alongside
        // the widget view that attach also registers.
        this.locationOverlay = new MyLocationHelper(context, mapController);

		followController = new MapFollowController();

        followController.addListener( locationOverlay );

        // Gives the widget the adapter, the controller and the projection its scale view needs;
        // the widget's zoom buttons do nothing until this has run.
        widgetView.attach(mapController, followController, tencentMap.getProjection());
        // Null clears any outside listener, but the call still installs stateListener as the
        // adapter's camera listener.
        setListener(null);
	}
    public MapView getMapView(){
        return this.mapView;
    }
    public TencentMapAdapter getMapController(){
        return this.mapController;
    }
    public TencentMapCore getTencentMap() {
        return tencentMap;
    }
    public MapWidgetView getWidgetView(){
        return this.widgetView;
    }
    public MyLocationHelper getLocationOverlay(){
        return locationOverlay;
    }
	
	/**
	 * A field initializer runs after super() and before either constructor body, so this listener
	 * is ready before initMap uses it.
	 */
	OverlayListener stateListener = new MapStateListener( this );

	/**
	 * The outside listener is only stored, and MapStateListener calls it first on each tile
	 * change. The internal camera listener is reinstalled each time, so calling this again just
	 * replaces the outside listener.
	 */
	public void setListener( OverlayListener listener ){
		mapListener = listener;
        mapController.setCameraChangeListener(stateListener);
	}
	
	public void resumeWithFade(){
		resume( true );
	}
	
	/**
	 * Reinstalls and registers the camera listener that pause removed, then resumes the SDK view;
	 * it pairs with pause in the host lifecycle.
	 */
	public void resume( boolean withFade ){
		if( withFade){
            fadeOutLoadingView();
			
		}
        mapController.setCameraChangeListener(stateListener);
        mapController.registerCameraListener();

        mapView.onResume();
		Logger.info("jdoe", "WKMapView::onResume");
	}

    private void fadeOutLoadingView() {
        if(loadingView!=null) {
            Animation a = new AlphaAnimation(1, 0); //alpha为0~1的小数，从1变到0，也就类似透明度
            // Runs 500 ms. Without FadeOutListener the view would snap back to full opacity at the
            // end, since the alpha change is not kept.
            a.setDuration(500);
            a.setAnimationListener(new FadeOutListener(this));
            loadingView.startAnimation(a);
        }
    }

    /**
     * Drops and unregisters the camera listener before pausing the SDK view, so MapStateListener
     * receives no changes while the map is paused.
     */
    public void pause(){
        mapController.setCameraChangeListener(null);
        mapController.unregisterCameraListener();
        mapView.onPause();

    }
    
    /**
     * Destroys the SDK view; call it last, after pause.
     */
    public void release(){
        mapView.onDestroy();
    }
}
