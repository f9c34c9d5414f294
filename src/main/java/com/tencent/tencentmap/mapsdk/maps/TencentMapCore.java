/*
 * Central map controller behind MapView. It owns the rendering engine and builds each helper
 * lazily on first use, so every public method starts by creating whatever it needs. The view
 * constructor sets up the gesture layer, the zoom and locate control layer and the UI delegate
 * right away. Camera moves, listeners, traffic, style and pause or resume all go through one
 * shared camera proxy. onDestroy stops that proxy, releases the managers before the engines they
 * wrap and nulls every field it releases.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.location.Location;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerWrapper;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineWrapper;
import com.tencent.tencentmap.mapsdk.maps.model.TouchListener;
import com.tencent.tencentmap.mapsdk.maps.render.BitmapUtil;
import com.tencent.tencentmap.mapsdk.maps.render.CameraProxy;
import com.tencent.tencentmap.mapsdk.maps.render.LocateListener;
import com.tencent.tencentmap.mapsdk.maps.render.LocationHolder;
import com.tencent.tencentmap.mapsdk.maps.render.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.render.MapController;
import com.tencent.tencentmap.mapsdk.maps.render.MapLayerWrapper;
import com.tencent.tencentmap.mapsdk.maps.render.GroundOverlay;
import com.tencent.tencentmap.mapsdk.maps.render.MarkerEngine;
import com.tencent.tencentmap.mapsdk.maps.render.OverlayProxy;
import com.tencent.tencentmap.mapsdk.maps.render.OverlayProxy2;
import com.tencent.tencentmap.mapsdk.maps.render.PolylineHost;
import com.tencent.tencentmap.mapsdk.maps.render.PolylineManager;
import com.tencent.tencentmap.mapsdk.maps.render.StorageDirs;
import com.tencent.tencentmap.mapsdk.maps.render.TileOverlay;
import com.tencent.tencentmap.mapsdk.maps.render.UiDelegate;
import com.tencent.tencentmap.mapsdk.maps.render.ViewOverlay;
import com.tencent.tencentmap.mapsdk.maps.render.ZoomControlLayer;

public final class TencentMapCore {
	/**
	 * Rendering engine that the camera proxy, gesture layer and projection are built on; only
	 * onDestroy nulls it.
	 */
	private MapController engine = null;
	private ViewOverlay dataBridge = null;
	private PolylineHost polylineHost = null;
	private TileOverlay tileOverlay = null;
	private MarkerEngine markerEngine = null;
	private LocationSource locationController = null;
	private ZoomControlLayer viewController = null;
	/**
	 * Created in the view constructor through getGestureController. addPolyline, addMarker and
	 * initModules read this field directly, so they need it to exist already.
	 */
	private MapLayerWrapper gestureController = null;
	private Projection projection = null;
	private CameraProxy cameraEngine = null;
	private OverlayProxy markerCache = null;
	private PolylineManager polylineManager = null;
	private GroundOverlay groundOverlay = null;
	private OverlayProxy2 markerManager = null;
	private LocationHolder locationSource = null;
	private UiDelegate uiDelegate = null;
	private UiSettings uiSettings;
	private MapView mapView = null;
	/**
	 * Created with the object, so it already exists when the view constructor hands it to the zoom
	 * control layer.
	 */
	private final LocateListener locationCallback = new MyLocationCallback(this);

	/**
	 * Builds an engine with no view or context and creates no helpers; the gesture controller
	 * stays null until getGestureController is called.
	 */
	protected TencentMapCore() {
		engine = new MapController(null, null);
	}

	protected TencentMapCore(MapView mapview, Context context) {
		// Both bitmap setup calls run before the engine is created.
		BitmapUtil.initialize(context);
		BitmapUtil.configure(context);
		this.mapView = mapview;
		engine = new MapController(mapView, context);
		// On this path both null checks always pass because the fields start null. getUiSettings
		// repeats the same build sequence but creates only the parts that are missing.
		if (this.uiDelegate == null) {
			if (this.viewController == null) {
				// This call creates the gesture layer, which later methods read through the field.
				View view = getGestureController().getView();
				this.viewController = new ZoomControlLayer(this.mapView, view);
				viewController.setLocateListener(locationCallback);
			}
			this.uiDelegate = new UiDelegate(this.viewController);
		}
		// init is called only here; a delegate that getUiSettings builds on its own never has init
		// called.
		this.uiDelegate.init();
	}

	/**
	 * Creates the gesture layer around the engine on first call. MapView.onLayout calls this on
	 * every layout to attach the layer to the view.
	 */
	MapLayerWrapper getGestureController() {
		if (this.gestureController == null) {
			this.gestureController = new MapLayerWrapper(this.engine);
		}
		return this.gestureController;
	}

	/**
	 * Every camera-related method repeats this lazy creation, so whichever one runs first builds
	 * the single proxy that all the others share.
	 */
	public final CameraPosition getCameraPosition() {
		if (this.cameraEngine == null) {
			this.cameraEngine = new CameraProxy(this.engine);
		}
		return this.cameraEngine.getCameraPosition();
	}

	public final float getMinZoomLevel() {
		if (this.cameraEngine == null) {
			this.cameraEngine = new CameraProxy(this.engine);
		}
		return this.cameraEngine.getMinZoom();
	}

	public final float getMaxZoomLevel() {
		if (this.cameraEngine == null) {
			this.cameraEngine = new CameraProxy(this.engine);
		}
		return this.cameraEngine.getMaxZoom();
	}

	public final void moveCamera(CameraUpdate cameraUpdate) {
		if (this.cameraEngine == null) {
			this.cameraEngine = new CameraProxy(this.engine);
		}
		this.cameraEngine.moveCamera(cameraUpdate);
	}

	public final void animateCamera(CameraUpdate cameraUpdate) {
		if (this.cameraEngine == null) {
			this.cameraEngine = new CameraProxy(this.engine);
		}
		// Passes a null callback, so the caller gets no finish or cancel notice.
		this.cameraEngine.animateCamera(cameraUpdate, null);
	}

	/**
	 * Animates rather than moves: it makes the same animateCamera call as animateCamera but
	 * forwards the callback.
	 */
	public final void moveCameraWithCallback(
			CameraUpdate cameraUpdate, CameraCallback cameracallback) {
		if (this.cameraEngine == null) {
			this.cameraEngine = new CameraProxy(this.engine);
		}
		this.cameraEngine.animateCamera(cameraUpdate, cameracallback);
	}

	/**
	 * The host is built on the gesture layer's view, so this must run before onDestroy nulls the
	 * gesture controller.
	 */
	public final PolylineWrapper addPolyline(
			PolylineOptions options) {
		if (this.polylineHost == null) {
			this.polylineHost = new PolylineHost(this.gestureController.getView());
		}
		if (this.polylineManager == null) {
			this.polylineManager = new PolylineManager(this.polylineHost);
		}
		return this.polylineManager.addPolyline(options);
	}

	/**
	 * Builds the marker engine and manager in the same way as initModules, so markers and the
	 * location modules share one manager whichever is created first.
	 */
	public final MarkerWrapper addMarker(
			MarkerOptions options) {
		if (this.markerEngine == null) {
			this.markerEngine = new MarkerEngine(this.mapView,
					this.gestureController.getView());
		}
		if (this.markerManager == null) {
			this.markerManager = new OverlayProxy2(
					this.markerEngine);
		}
		return this.markerManager.addMarker(options,
				this.markerManager);
	}

	/**
	 * Even this status query builds the marker manager, overlay proxy and location modules through
	 * initModules.
	 */
	public final boolean isLocationEnabled() {
		initModules();
		return this.locationSource.isActive();
	}

	/**
	 * Order matters: the location controller needs the marker manager, the overlay proxy and the
	 * engine's context, and the location holder needs the controller, so each dependency is built
	 * before it is used. Every step is guarded, so calling this again creates nothing new.
	 */
	private void initModules() {
		if (this.markerManager == null) {
			if (this.markerEngine == null) {
				this.markerEngine = new MarkerEngine(this.mapView,
						this.gestureController.getView());
			}
			this.markerManager = new OverlayProxy2(
					this.markerEngine);
		}
		if (this.dataBridge == null) {
			this.dataBridge = new ViewOverlay(this.gestureController.getView());
		}
		if (this.markerCache == null) {
			this.markerCache = new OverlayProxy(this.dataBridge);
		}
		if (this.locationController == null) {
			this.locationController = new LocationSource(this.markerManager,
					this.markerCache, this.engine.getContext());
		}
		if (this.locationSource == null) {
			this.locationSource = new LocationHolder(this.locationController);
		}
	}

	/**
	 * Disabling always calls stop. Enabling calls start only when isLocationEnabled reports the
	 * holder as not active.
	 */
	public final void setMyLocationEnabled(boolean enabled) {
		initModules();
		if (!enabled) {
			this.locationSource.stop();
		} else if (!isLocationEnabled()) {
			this.locationSource.start();
		}
	}

	/**
	 * MyLocationCallback treats a null result as no fix and leaves the camera where it is.
	 */
	public final Location getMyLocation() {
		initModules();
		return this.locationSource.getLocation();
	}

	/**
	 * Reuses the delegate built by the view constructor when one exists. Otherwise it builds the
	 * control layer and delegate here, without a locate listener and without calling init.
	 */
	public final UiSettings getUiSettings() {
		if (this.uiSettings == null) {
			if (this.uiDelegate == null) {
				if (this.viewController == null) {
					View view = getGestureController().getView();
					this.viewController = new ZoomControlLayer(
							this.mapView, view);
				}
				this.uiDelegate = new UiDelegate(this.viewController);
			}
			this.uiSettings = new UiSettings(this.uiDelegate);
		}
		return this.uiSettings;
	}

	/**
	 * The engine is passed as the provider, and the same Projection is returned until onDestroy
	 * releases it.
	 */
	public final Projection getProjection() {
		if (this.projection == null) {
			this.projection = new Projection(engine);
		}
		return this.projection;
	}

	public final void setOnCameraChangeListener(
			OnCameraChangeListener listener) {
		if (this.cameraEngine == null) {
			this.cameraEngine = new CameraProxy(this.engine);
		}
		this.cameraEngine.setListener(listener);
	}

	/**
	 * Hands the listener to the shared camera proxy through animateTo.
	 */
	public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
		if (this.cameraEngine == null) {
			this.cameraEngine = new CameraProxy(engine);
		}
		this.cameraEngine.animateTo(listener);
	}

	/**
	 * Called from MapView.onPause; the proxy is created first if needed, so pause always reaches
	 * one.
	 */
	void onPause() {
		if (this.cameraEngine == null) {
			this.cameraEngine = new CameraProxy(engine);
		}
		this.cameraEngine.pause();
	}

	void onResume() {
		if (this.cameraEngine == null) {
			this.cameraEngine = new CameraProxy(engine);
		}
		this.cameraEngine.resume();
	}

	/**
	 * Stops the camera proxy first, then releases the managers, then the engines. The engine is
	 * destroyed last, after every helper built on it.
	 */
	void onDestroy() {
		if (this.cameraEngine != null) {
			this.cameraEngine.stop();
		}
		releaseManagers();
		releaseEngines();
	}

	/**
	 * Each helper is released and its field set to null, so a second onDestroy finds nothing left
	 * to release.
	 */
	private void releaseEngines() {
		if (this.viewController != null) {
			this.viewController.release();
			this.viewController = null;
		}
		if (this.locationController != null) {
			this.locationController.release();
			this.locationController = null;
		}
		if (this.markerEngine != null) {
			this.markerEngine.release();
			this.markerEngine = null;
		}
		if (this.tileOverlay != null) {
			this.tileOverlay.release();
			this.tileOverlay = null;
		}
		if (this.polylineHost != null) {
			this.polylineHost.release();
			this.polylineHost = null;
		}
		if (this.dataBridge != null) {
			this.dataBridge.detach();
			this.dataBridge = null;
		}
		if (this.engine != null) {
			this.engine.destroy();
			this.engine = null;
		}
	}

	/**
	 * Runs before releaseEngines, so the marker and polyline managers are released before the
	 * engine and host they wrap. The gesture controller is released last here, while the engine it
	 * was built on still exists.
	 */
	private void releaseManagers() {
		if (this.uiDelegate != null) {
			this.uiDelegate.release();
			this.uiDelegate = null;
		}
		if (this.locationSource != null) {
			this.locationSource.detach();
			this.locationSource = null;
		}
		if (this.markerManager != null) {
			this.markerManager.release();
			this.markerManager = null;
		}
		if (this.groundOverlay != null) {
			this.groundOverlay.release();
			this.groundOverlay = null;
		}
		if (this.polylineManager != null) {
			this.polylineManager.release();
			this.polylineManager = null;
		}
		if (this.markerCache != null) {
			this.markerCache.clear();
			this.markerCache = null;
		}
		if (this.cameraEngine != null) {
			this.cameraEngine.detach();
			this.cameraEngine = null;
		}
		if (this.projection != null) {
			this.projection.release();
			this.projection = null;
		}
		if (this.gestureController != null) {
			this.gestureController.release();
			this.gestureController = null;
		}
	}

	/**
	 * Forwarded to the camera proxy's setEnabled.
	 */
	public final void setTrafficEnabled(boolean enabled) {
		if (this.cameraEngine == null) {
			this.cameraEngine = new CameraProxy(this.engine);
		}
		this.cameraEngine.setEnabled(enabled);
	}

	public final String formatLatLng(LatLng latLng) {
		if (this.cameraEngine == null) {
			this.cameraEngine = new CameraProxy(this.engine);
		}
		return this.cameraEngine.formatLatLng(latLng);
	}

	/**
	 * The TouchListener is handed to the camera proxy's addOverlay.
	 */
	public final void setMapStyle(TouchListener mapstyleoptions) {
		if (this.cameraEngine == null) {
			this.cameraEngine = new CameraProxy(this.engine);
		}
		this.cameraEngine.addOverlay(mapstyleoptions);
	}

	/**
	 * Static, so it changes the storage names shared by every map instance. For example, "  Demo "
	 * becomes appName "Demo" and appPath "/Demo/". An all-blank name falls back to the fixed
	 * default. A null name throws NullPointerException at trim.
	 */
	public static void setAppName(String appname) {
		StorageDirs.appName = appname.trim();
		if (StorageDirs.appName.trim().length() == 0) {
			StorageDirs.appName = "TencentMapSDK";
		}
		StorageDirs.appPath = ("/" + StorageDirs.appName + "/");
	}
}
