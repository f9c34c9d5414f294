/*
 * Implements TileLayer on top of the Tencent map SDK core passed to the constructor. Incoming
 * points are PageRange values holding latitude (start index) and longitude (end index) times 1e6,
 * turned into LatLng by getLabel; camera position and visible bounds go back out with the same
 * scaling. Markers and polylines come back as TencentMarkerHandle and TencentPolylineHandle
 * wrappers, and markerMap maps each SDK marker back to its handle so clicks can find it. Camera
 * moves go through animateMapUpdate, and show and hide use scale animations whose end callbacks
 * set visibility. CameraChangeAdapter writes into the same mapStatus object that getCameraPosition
 * returns.
 */
package com.tencent.common.map.tencent;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;

import com.tencent.common.data.geo.GeoUtil;
import com.tencent.common.overlay.BitmapUtils;
import com.tencent.common.overlay.ItemFilter;
import com.tencent.common.overlay.ItemListener;
import com.tencent.common.overlay.MapItem;
import com.tencent.common.overlay.OverlayBase;
import com.tencent.common.overlay.OverlayListener;
import com.tencent.common.overlay.TileInfo;
import com.tencent.common.overlay.TileLayer;
import com.tencent.common.proto.message.PageRange;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.OnCameraChangeListener;
import com.tencent.tencentmap.mapsdk.maps.TencentMapCore;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.MapAnimation;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerWrapper;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineWrapper;
import com.tencent.tencentmap.mapsdk.maps.model.ScaleAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class TencentMapAdapter implements TileLayer {

	/**
	 * One TileInfo reused for every camera report, created lazily by getCameraPosition or
	 * CameraChangeAdapter; callers that keep it will see its values change.
	 */
	TileInfo mapStatus;
	CameraChangeAdapter cameraListener;
	/**
	 * Only stored and returned by getPadding; nothing here applies it to the map.
	 */
	Rect padding;
	private TencentMapCore tencentMap;
	private Rect bounds;
	/**
	 * Keys are SDK MarkerWrapper objects and values are their handles; entries are added in
	 * createMarker and dropped in removeItem.
	 */
	Map markerMap = new HashMap();
	OverlayBase overlayStore;

	@Override
	public void animateTo(Rect coord, Rect screen, boolean animate,
			Runnable callback) {
		// sort() changes the caller's Rect in place so that left <= right and top <= bottom. For
		// example, left 116400000, top 39900000, right 116300000, bottom 39800000 becomes
		// 116300000, 39800000, 116400000, 39900000 before the two corners are built; the screen
		// Rect's edges go to newLatLngBounds in left, top, right, bottom order.
		coord.sort();
		PageRange rangeStart = GeoUtil.createPoint(
				coord.top, coord.left);
		PageRange rangeEnd = GeoUtil.createPoint(
				coord.bottom, coord.right);
		LatLng labelPoint = getLabel(rangeStart);
		LatLng labelPoint2 = getLabel(rangeEnd);
		animateMapUpdate(CameraUpdateFactory.newLatLngBounds(new LatLngBounds(
				labelPoint, labelPoint2), screen.left, screen.top, screen.right,
				screen.bottom), animate, callback);
	}

	public TencentMapAdapter(TencentMapCore map) {
		overlayStore = new OverlayBase();
		tencentMap = map;

	}
	
	 /**
	  * Divides both indexes by 1e6: start 39908692 and end 116397477 give LatLng(39.908692,
	  * 116.397477). This reverses the (int)(degrees * 1e6) conversion used by getCameraPosition,
	  * which truncates anything below a millionth of a degree.
	  */
	 public static LatLng getLabel(PageRange geo) {
			LatLng labelPoint = new LatLng(geo.getStartIndex() / 1e6, geo
					.getEndIndex() / 1e6);
			return labelPoint;
	    }

	@Override
	public void zoomTo(PageRange geo, float zoom, boolean animate,
			Runnable callback) {
		animateMapUpdate(CameraUpdateFactory.newLatLngZoom(getLabel(geo), zoom), animate, callback);
	}

	private void animateMapUpdate(CameraUpdate update, boolean animate,
			Runnable callback) {
		// Without animation the callback runs synchronously on the calling thread; with animation
		// it is handed to MapAnimationCallback and runs from its onFinish().
		if (animate) {
			tencentMap.moveCameraWithCallback(update,
					new MapAnimationCallback(this,callback));
		} else {

			tencentMap.moveCamera(update);
			if (callback != null) {
				callback.run();
			}
		}
	}

	public void showMarker(MapItem item) {
		// Without animation, a hidden marker is made visible at once.
		showMarker(item, false);
	}

	public void showMarker(MapItem item, boolean animate) {
		if (!isValidMarker(item)) {
			return;
		}
		TencentMarkerHandle markerHandle = (TencentMarkerHandle) item;
		MarkerWrapper markerWrapper = markerHandle.marker;

		// Repeated calls while isVisible() returns true do nothing, so a running animation is not
		// restarted. setVisible(true) is called before the animation starts.
		if (!(markerWrapper.isVisible())) {
			markerWrapper.setVisible(true);
			if (animate) {

				// Fade-in is a 0-to-1 scale on both axes; FadeInCallback repeats setVisible(true)
				// when it ends.
				markerWrapper.setAnimation(createFadeInAnimation());
				markerWrapper.setListener(new FadeInCallback(this,markerWrapper));
				markerWrapper.startAnimation();

			}

		}

	}

	@Override
	public void showMarkers(List items, boolean animate) {
		// items is a raw List; every element must be a MapItem from this adapter, and each one is
		// handled independently.
		for (MapItem item : (List<MapItem>) items) {
			showMarker(item, animate);
		}
	}

	public void hideMarker(MapItem item) {
		hideMarker(item, false);
	}

	public void hideMarker(MapItem item, boolean animate) {
		if (!isValidMarker(item)) {
			return;
		}
		TencentMarkerHandle markerHandle = (TencentMarkerHandle) item;
		MarkerWrapper markerWrapper = markerHandle.marker;

		// Without animation setVisible(false) is called at once; with animation that call is
		// deferred to FadeOutCallback.onAnimationEnd().
		if (markerWrapper.isVisible()) {
			if (!animate) {
				markerWrapper.setVisible(false);
			} else {
				markerWrapper.setAnimation(createFadeOutAnimation());
				markerWrapper.setListener(new FadeOutCallback(this, markerWrapper));
				markerWrapper.startAnimation();
			}
		}
	}

	@Override
	public void hideMarkers(List items, boolean animate) {
		for (MapItem item : (List<MapItem>) items) {
			hideMarker(item, animate);
		}
	}

	
	public MapItem addMarker(PageRange g,
			View v, int xmode, int ymode) {
		// Always shows the new marker with the fade-in animation.
		return addMarker(g, BitmapUtils.captureView(v), xmode, ymode, true);
	}
	
	@Override
	public MapItem addBitmapMarker(PageRange g,
			Bitmap b, int xmode, int ymode) {
		// Same path as addMarker with show true, so the marker animates in.
		return createMarker(g, xmode, ymode,
				BitmapDescriptorFactory.fromBitmap(b), true);
	}

	public MapItem addMarker(PageRange g,
			View v, int xmode, int ymode, boolean show) {

		return addMarker(g, BitmapUtils.captureView(v), xmode, ymode, show);
	}
	

	public MapItem addMarker(PageRange g,
			Bitmap b, int xmode, int ymode, boolean show) {
		return createMarker(g, xmode, ymode, BitmapDescriptorFactory.fromBitmap(b),
				show);
	}

	private MapItem createMarker(PageRange g, int xmode,
			int ymode, BitmapDescriptor bd, boolean show) {
		LatLng labelPoint = getLabel(g);
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(labelPoint);
		markerOptions.icon(bd);

		// 设置Marker锚点：按水平、垂直对齐模式分别取 0、0.5 或 1，未知模式取 0
		float x = 0f;
		float y = 0f;
		// Mode values are matched as whole values, not as bit flags: xmode 1 gives 0.5 and 65536
		// gives 1, ymode 1 gives 0.5 and 16 gives 1, and anything else, including a combined value
		// such as 4097, ends at 0.
		if (4096 == xmode) {
			x = 0.0f;
		} 
		else if (1 == xmode) {
			x = 0.5f;
		} else if (65536 == xmode) {
			x = 1.0f;
		}

		if (256 == ymode) {
			y = 0f;
		} 
		else if (1 == ymode) {
			y = 0.5f;
		} else if (16 == ymode) {
			y = 1.0f;
		}
		markerOptions.anchor(x, y);
		MarkerWrapper m = null;
		// If the SDK throws, the trace is printed and m stays null, yet a handle is still returned
		// and stored in markerMap under a null key; isValidMarker then turns every later operation
		// on that handle into a no-op.
		try {
			m = tencentMap.addMarker(markerOptions);
			m.setDraggable(false);
			if (show) {
				m.setAnimation(createFadeInAnimation());
				m.startAnimation();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		TencentMarkerHandle handle = new TencentMarkerHandle(this);
		handle.marker = m;
		markerMap.put(m, handle);
		return handle;
	}

	private MapAnimation createFadeInAnimation() {
		// 500 ms growth from nothing to full size; the anticipate-overshoot interpolator first
		// dips back, then briefly grows past full size before settling.
		MapAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f);
		scaleAnimation.setDuration(500);
		AnticipateOvershootInterpolator interpolator = new AnticipateOvershootInterpolator();
		scaleAnimation.setInterpolator(interpolator);
		return scaleAnimation;

	}

	private MapAnimation createFadeOutAnimation() {
		// A shorter 200 ms shrink to nothing with ease-in-out timing, paired with FadeOutCallback,
		// which hides the marker afterwards.
		MapAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f);
		scaleAnimation.setDuration(200);
		AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
		scaleAnimation.setInterpolator(interpolator);

		return scaleAnimation;
	}

	public ItemListener addPolyline(ArrayList gs, int color,
			float lineWidth) {
		PolylineOptions lineOptions = new PolylineOptions();
		List<LatLng> points = new ArrayList<LatLng>();
		// gs must contain PageRange items; points keep list order, so the line is drawn in that
		// order.
		for (PageRange geo : (ArrayList<PageRange>) gs) {
			LatLng labelPoint = getLabel(geo);
			points.add(labelPoint);
		}
		lineOptions.addAll(points);
		lineOptions.color(color);
		lineOptions.width(lineWidth);
		PolylineWrapper lineOverlay = null;
		// If the SDK throws, the returned handle has a null polyline, which setPolylineVisible and
		// removePolyline skip.
		try {
			lineOverlay = tencentMap.addPolyline(lineOptions);
		} catch (Exception e) {
			e.printStackTrace();
		}
		TencentPolylineHandle handle = new TencentPolylineHandle(this);
		handle.polyline = lineOverlay;
		return handle;
	}

	/**
	 * The route detail page switches polyline details by zoom. This map draws no polyline
	 * details, so there is nothing to switch.
	 */
	public void setPolylineDetailVisible(ItemListener polyline, boolean visible) {
	}

	/**
	 * A null handle or a handle without a polyline is ignored.
	 */
	public void setPolylineVisible(ItemListener polyline, boolean visibe) {
		TencentPolylineHandle polylineHandle = (TencentPolylineHandle) polyline;

		if (polylineHandle != null) {

			PolylineWrapper polylineWrapper = polylineHandle.polyline;
			if (polylineWrapper != null) {
				polylineWrapper.setVisible(visibe);
			}
		}
	}

	@Override
	public void placeItem(MapItem marker, PageRange geo,
			boolean animate) {
		if (!isValidMarker(marker)) {
			return;
		}
		TencentMarkerHandle markerHandle = (TencentMarkerHandle) marker;
		MarkerWrapper markerWrapper = markerHandle.marker;
		LatLng labelPoint = getLabel(geo);
		// The position changes immediately; the optional animation only replays the fade-in at the
		// new point and does not touch visibility, so a hidden marker stays hidden.
		markerWrapper.setPosition(labelPoint);
		if (animate) {
			MapAnimation animation = createFadeInAnimation();

			markerWrapper.setAnimation(animation);
			markerWrapper.startAnimation();

		}

	}

	private boolean isValidMarker(MapItem marker) {
		if (marker == null) {
			return false;
		}
		// Every MapItem passed to this adapter must be a TencentMarkerHandle; any other type
		// throws ClassCastException on this cast.
		TencentMarkerHandle markerHandle = (TencentMarkerHandle) marker;
		MarkerWrapper markerWrapper = markerHandle.marker;

		return markerWrapper != null;
	}

	@Override
	public void setRotation(MapItem marker, float rotation) {
		if (!isValidMarker(marker)) {
			return;
		}
		TencentMarkerHandle markerHandle = (TencentMarkerHandle) marker;
		MarkerWrapper markerWrapper = markerHandle.marker;
		markerWrapper.setRotation(rotation);

	}

	public void registerCameraListener() {
		// Re-attaches the adapter built by setCameraChangeListener; before that method has run
		// cameraListener is null, so this clears the SDK listener.
		tencentMap.setOnCameraChangeListener(cameraListener);
	}

    public void unregisterCameraListener() {
        tencentMap.setOnCameraChangeListener((OnCameraChangeListener) null);
    }


	public void setCameraChangeListener(OverlayListener l) {

		// Replaces any earlier adapter and attaches it at once, so no separate
		// registerCameraListener call is needed afterwards.
		cameraListener = new CameraChangeAdapter(this,l);
		tencentMap.setOnCameraChangeListener(cameraListener);
	}

	public void setMarkerClickListener(final ItemFilter l) {
		// A new adapter is made on each call and replaces the earlier one on the SDK.
		tencentMap.setOnMarkerClickListener(new MarkerClickAdapter(this,l));

	}

	@Override
	public TileInfo getCameraPosition() {
		if (mapStatus == null) {
			mapStatus = new TileInfo(Objects.requireNonNull(overlayStore));
			mapStatus.coordinate = new PageRange();
		}

		// Copies the SDK camera into mapStatus, times 1e6 with truncation toward zero: latitude
		// 39.9086929 is stored as 39908692. If the SDK gives no position or target, the error is
		// logged and the previous values are returned.
		CameraPosition cameraPosition = tencentMap.getCameraPosition();
		if (cameraPosition != null && cameraPosition.target != null) {
			mapStatus.coordinate.setStartIndex((int) (cameraPosition.target.latitude * 1e6));
			mapStatus.coordinate.setEndIndex((int) (cameraPosition.target.longitude * 1e6));

			mapStatus.scale = cameraPosition.zoom;
		} else {
			Log.e("TencentSDKMapHelper",
					"TencentMap.getCameraPosition() is null");
		}
		return mapStatus;
	}

	@Override
	public void zoomIn() {
		// Steps one level up, capped at the maximum, then truncates to int: zoom 15.6 becomes 16.6
		// and then 16, a rise of only 0.4; 19.5 with a maximum of 20 becomes 20.
		float maxZoom = tencentMap.getCameraPosition().zoom + 1;
		maxZoom = (maxZoom >= tencentMap.getMaxZoomLevel()) ? tencentMap
				.getMaxZoomLevel() : maxZoom;
		tencentMap.animateCamera(CameraUpdateFactory
				.zoomTo((int) maxZoom));

	}

	@Override
	public void zoomOut() {
		// Steps one level down, floored at the minimum, then truncates: 15.6 becomes 14.6 and then
		// 14.
		float minZoom = tencentMap.getCameraPosition().zoom - 1;
		minZoom = (minZoom <= tencentMap.getMinZoomLevel()) ? tencentMap
				.getMinZoomLevel() : minZoom;
		tencentMap.animateCamera(CameraUpdateFactory
				.zoomTo((int) minZoom));

	}

	@Override
	public float getMaxZoomLevel() {

		return tencentMap.getMaxZoomLevel();

	}

	@Override
	public float getMinZoomLevel() {

		return tencentMap.getMinZoomLevel();

	}

	@Override
	public void removeItem(MapItem marker) {
		if (marker != null) {
			// Hides the marker, drops its markerMap entry so clicks no longer map to the handle,
			// then removes it from the map. The handle keeps its marker reference, so
			// isValidMarker still accepts it afterwards.
			MarkerWrapper m = ((TencentMarkerHandle) marker).marker;
			if (m != null) {
				m.setVisible(false);
				markerMap.remove(m);
				m.remove();
			}

		}
	}

	public void removePolyline(ItemListener polyline) {
		if (polyline != null) {
			PolylineWrapper m = ((TencentPolylineHandle) polyline).polyline;
			if (m != null) {
				// Turns off clicks before removing the line from the map.
				m.setClickable(false);
				markerMap.remove(m);
				m.remove();
			}

		}
	}

	public void removeMarkers(List markers) {
		// markers must contain MapItem handles, each removed through removeItem.
		for (Object o : markers) {
			MapItem marker = (MapItem) o;
			removeItem(marker);
		}
	}

	public void removePolylines(List polylines) {
		for (Object o : polylines) {
			ItemListener polyline = (ItemListener) o;
			removePolyline(polyline);
		}
	}

	public Rect getBounds() {
		if (bounds == null) {

			bounds = new Rect();
		}
		// Fills one reused Rect, overwritten on every call: left and right are the southwest and
		// northeast longitudes, top and bottom the southwest and northeast latitudes, all times
		// 1e6. So top holds the smaller latitude, the same top <= bottom order that animateTo gets
		// from sort().
		LatLngBounds latLngBounds = tencentMap.getProjection().getVisibleRegion().latLngBounds;

		bounds.set((int) (latLngBounds.southwest.longitude * 1e6),
				(int) (latLngBounds.southwest.latitude * 1e6),
				(int) (latLngBounds.northeast.longitude * 1e6),
				(int) (latLngBounds.northeast.latitude * 1e6));

		return bounds;
	}

	public void setPadding(Rect padding) {
		// Stores the caller's Rect itself, so later changes to it show through getPadding.
		this.padding = padding;
	}

	@Override
	public Rect getPadding() {
		return padding;
	}

}
