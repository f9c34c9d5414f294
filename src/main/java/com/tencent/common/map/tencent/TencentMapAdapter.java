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
import com.tencent.tencentmap.mapsdk.maps.a_2;
import com.tencent.tencentmap.mapsdk.maps.b_2;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.maps.model.l;
import com.tencent.tencentmap.mapsdk.maps.model.q;
import com.tencent.tencentmap.mapsdk.maps.model.s;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Coordinates travel as PageRange start and end indexes scaled by 1e6. markerMap maps each created
 * marker back to its handle for click lookups.
 */
public class TencentMapAdapter implements TileLayer {

	TileInfo mapStatus;
	CameraChangeAdapter cameraListener;
	Rect padding;
	private com.tencent.tencentmap.mapsdk.maps.h tencentMap;
	private Rect bounds;
	Map markerMap = new HashMap();
	OverlayBase overlayStore;

	@Override
	public void animateTo(Rect coord, Rect screen, boolean animate,
			Runnable callback) {
		// sort() rewrites the caller's Rect in place so top is at most bottom and left at most
		// right before the corners are built.
		coord.sort();
		PageRange rangeStart = GeoUtil.createPoint(
				coord.top, coord.left);
		PageRange rangeEnd = GeoUtil.createPoint(
				coord.bottom, coord.right);
		LatLng labelPoint = getLabel(rangeStart);
		LatLng labelPoint2 = getLabel(rangeEnd);
		animateMapUpdate(b_2.a(new LatLngBounds(
				labelPoint, labelPoint2), screen.left, screen.right, screen.top,
				screen.bottom), animate, callback);
	}

	public TencentMapAdapter(com.tencent.tencentmap.mapsdk.maps.h map) {
		overlayStore = new OverlayBase();
		tencentMap = map;

	}
	
	 /**
	  * Divides both indexes by 1e6, e.g. start 39908000 and end 116397000 give LatLng(39.908,
	  * 116.397).
	  */
	 public static LatLng getLabel(PageRange geo) {
			LatLng labelPoint = new LatLng(geo.getStartIndex() / 1e6, geo
					.getEndIndex() / 1e6);
			return labelPoint;
	    }

	@Override
	public void animateToPoint(PageRange geo, float zoom, boolean animate,
			Runnable callback) {
		animateMapUpdate(b_2.a(getLabel(geo), zoom), animate, callback);
	}

	private void animateMapUpdate(a_2 update, boolean animate,
			Runnable callback) {
		// Without animation the callback runs synchronously on the calling thread; with animation
		// it is handed to MapAnimationCallback and runs from its a().
		if (animate) {
			tencentMap.a(update,
					new MapAnimationCallback(this,callback));
		} else {

			tencentMap.a(update);
			if (callback != null) {
				callback.run();
			}
		}
	}

	public void showMarker(MapItem item) {
		showMarker(item, false);
	}

	public void showMarker(MapItem item, boolean animate) {
		if (!isValidMarker(item)) {
			return;
		}
		TencentMarkerHandle markerHandle = (TencentMarkerHandle) item;
		l markerWrapper = markerHandle.marker;

		// Repeated calls while f() returns true do nothing, so a running animation is not
		// restarted. b(true) is called before the animation starts.
		if (!(markerWrapper.f())) {
			markerWrapper.b(true);
			if (animate) {

				markerWrapper.a(createFadeInAnimation());
				markerWrapper.a(new FadeInCallback(this,markerWrapper));
				markerWrapper.g();

			}

		}

	}

	@Override
	public void showMarkers(List items, boolean animate) {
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
		l markerWrapper = markerHandle.marker;

		// Without animation b(false) is called at once; with animation that call is deferred to
		// FadeOutCallback.a().
		if (markerWrapper.f()) {
			if (!animate) {
				markerWrapper.b(false);
			} else {
				markerWrapper.a(createFadeOutAnimation());
				markerWrapper.a(new FadeOutCallback(this, markerWrapper));
				markerWrapper.g();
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
		return addMarker(g, BitmapUtils.captureView(v), xmode, ymode, true);
	}
	
	@Override
	public MapItem renderTile(PageRange g,
			Bitmap b, int xmode, int ymode) {
		return createMarker(g, xmode, ymode,
				com.tencent.tencentmap.mapsdk.maps.model.d.a(b), true);
	}

	public MapItem addMarker(PageRange g,
			View v, int xmode, int ymode, boolean show) {

		return addMarker(g, BitmapUtils.captureView(v), xmode, ymode, show);
	}
	

	public MapItem addMarker(PageRange g,
			Bitmap b, int xmode, int ymode, boolean show) {
		return createMarker(g, xmode, ymode, com.tencent.tencentmap.mapsdk.maps.model.d.a(b),
				show);
	}

	private MapItem createMarker(PageRange g, int xmode,
			int ymode, com.tencent.tencentmap.mapsdk.maps.model.c bd, boolean show) {
		LatLng labelPoint = getLabel(g);
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.a(labelPoint);
		markerOptions.a(bd);

		// 设置Marker锚点：按水平、垂直对齐模式分别取 0、0.5 或 1，未知模式取 0
		float x = 0f;
		float y = 0f;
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
		markerOptions.a(x, y);
		l m = null;
		// If marker creation throws, m stays null; the handle is still returned and stored under a
		// null key, and isValidMarker rejects it so later show, hide, place and scale calls do
		// nothing.
		try {
			m = tencentMap.a(markerOptions);
			m.a(false);
			if (show) {
				m.a(createFadeInAnimation());
				m.g();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		TencentMarkerHandle handle = new TencentMarkerHandle(this);
		handle.marker = m;
		markerMap.put(m, handle);
		return handle;
	}

	/**
	 * Each call builds a new instance, so markers never share an animation object.
	 */
	private com.tencent.tencentmap.mapsdk.maps.model.a createFadeInAnimation() {
		com.tencent.tencentmap.mapsdk.maps.model.a scaleAnimation = new s(0f, 1f, 0f, 1f);
		scaleAnimation.a(500);
		AnticipateOvershootInterpolator interpolator = new AnticipateOvershootInterpolator();
		scaleAnimation.a(interpolator);
		return scaleAnimation;

	}

	private com.tencent.tencentmap.mapsdk.maps.model.a createFadeOutAnimation() {
		com.tencent.tencentmap.mapsdk.maps.model.a scaleAnimation = new s(1f, 0f, 1f, 0f);
		scaleAnimation.a(200);
		AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
		scaleAnimation.a(interpolator);

		return scaleAnimation;
	}

	public ItemListener addPolyline(ArrayList gs, int color,
			float lineWidth) {
		PolylineOptions lineOptions = new PolylineOptions();
		List<LatLng> points = new ArrayList<LatLng>();
		// Every element of gs must be a PageRange, or the cast throws ClassCastException. Points
		// keep list order.
		for (PageRange geo : (ArrayList<PageRange>) gs) {
			LatLng labelPoint = getLabel(geo);
			points.add(labelPoint);
		}
		lineOptions.a(points);
		lineOptions.a(color);
		lineOptions.a(lineWidth);
		q lineOverlay = null;
		// On failure polyline stays null; setPolylineVisible and removePolyline tolerate that.
		// Polylines are never added to markerMap.
		try {
			lineOverlay = tencentMap.a(lineOptions);
		} catch (Exception e) {
			e.printStackTrace();
		}
		TencentPolylineHandle handle = new TencentPolylineHandle(this);
		handle.polyline = lineOverlay;
		return handle;
	}

	public void setPolylineVisible(ItemListener polyline, boolean visibe) {
		TencentPolylineHandle polylineHandle = (TencentPolylineHandle) polyline;

		if (polylineHandle != null) {

			q polylineWrapper = polylineHandle.polyline;
			if (polylineWrapper != null) {
				polylineWrapper.a(visibe);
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
		l markerWrapper = markerHandle.marker;
		LatLng labelPoint = getLabel(geo);
		// The marker moves at once; animate only replays the fade-in animation at the new
		// position.
		markerWrapper.a(labelPoint);
		if (animate) {
			com.tencent.tencentmap.mapsdk.maps.model.a animation = createFadeInAnimation();

			markerWrapper.a(animation);
			markerWrapper.g();

		}

	}

	/**
	 * A non-null MapItem that is not a TencentMarkerHandle throws ClassCastException.
	 */
	private boolean isValidMarker(MapItem marker) {
		if (marker == null) {
			return false;
		}
		TencentMarkerHandle markerHandle = (TencentMarkerHandle) marker;
		l markerWrapper = markerHandle.marker;

		return markerWrapper != null;
	}

	@Override
	public void setScale(MapItem marker, float scale) {
		if (!isValidMarker(marker)) {
			return;
		}
		TencentMarkerHandle markerHandle = (TencentMarkerHandle) marker;
		l markerWrapper = markerHandle.marker;
		markerWrapper.a(scale);

	}

	public void registerCameraListener() {
		// cameraListener is null until setCameraChangeListener has run.
		tencentMap.a(cameraListener);
	}

    public void unregisterCameraListener() {
        // The cast picks the a() overload that takes l.
        tencentMap.a((com.tencent.tencentmap.mapsdk.maps.l) null);
    }


	public void setCameraChangeListener(OverlayListener l) {

		cameraListener = new CameraChangeAdapter(this,l);
		// Replaces any earlier camera listener; registerCameraListener later re-attaches this same
		// adapter.
		tencentMap.a(cameraListener);
	}

	public void setMarkerClickListener(final ItemFilter l) {
		tencentMap.a(new MarkerClickAdapter(this,l));

	}

	@Override
	public TileInfo getCurrentTile() {
		// mapStatus is created lazily and shared with CameraChangeAdapter; the same instance is
		// returned each time, so callers see later updates.
		if (mapStatus == null) {
			mapStatus = new TileInfo(Objects.requireNonNull(overlayStore));
			mapStatus.coordinate = new PageRange();
		}

		CameraPosition cameraPosition = tencentMap.b();
		// Inverse of getLabel: values are multiplied by 1e6 and truncated, e.g. 39.9087654 becomes
		// 39908765. When the camera position is missing, the last stored values are returned.
		if (cameraPosition != null && cameraPosition.b != null) {
			mapStatus.coordinate.setStartIndex((int) (cameraPosition.b.b * 1e6));
			mapStatus.coordinate.setEndIndex((int) (cameraPosition.b.c * 1e6));

			mapStatus.scale = cameraPosition.c;
		} else {
			Log.e("TencentSDKMapHelper",
					"TencentMap.getCameraPosition() is null");
		}
		return mapStatus;
	}

	@Override
	public void clear() {
		float maxZoom = tencentMap.b().c + 1;
		maxZoom = (maxZoom >= tencentMap.c()) ? tencentMap
				.c() : maxZoom;
		tencentMap.b(b_2
				.a((int) maxZoom));

	}

	@Override
	public void refresh() {
		float minZoom = tencentMap.b().c - 1;
		minZoom = (minZoom <= tencentMap.d()) ? tencentMap
				.d() : minZoom;
		tencentMap.b(b_2
				.a((int) minZoom));

	}

	@Override
	public float getScale() {

		return tencentMap.c();

	}

	@Override
	public float getMaxScale() {

		return tencentMap.d();

	}

	@Override
	public void removeItem(MapItem marker) {
		if (marker != null) {
			// The marker is dropped from markerMap before a() so click lookups stop resolving it;
			// the handle keeps its reference.
			l m = ((TencentMarkerHandle) marker).marker;
			if (m != null) {
				m.b(false);
				markerMap.remove(m);
				m.a();
			}

		}
	}

	public void removePolyline(ItemListener polyline) {
		if (polyline != null) {
			q m = ((TencentPolylineHandle) polyline).polyline;
			if (m != null) {
				m.b(false);
				markerMap.remove(m);
				m.a();
			}

		}
	}

	public void removeMarkers(List markers) {
		// Elements must be MapItem; null elements are skipped by removeItem.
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
		// The same Rect is reused and overwritten on every call, so callers must copy it to keep a
		// value. Rect.set takes left, top, right, bottom, each scaled by 1e6.
		if (bounds == null) {

			bounds = new Rect();
		}
		LatLngBounds latLngBounds = tencentMap.h().b().f;

		bounds.set((int) (latLngBounds.b.c * 1e6),
				(int) (latLngBounds.b.b * 1e6),
				(int) (latLngBounds.c.c * 1e6),
				(int) (latLngBounds.c.b * 1e6));

		return bounds;
	}

	public void setPadding(Rect padding) {
		this.padding = padding;
	}

	@Override
	public Rect getVisibleBounds() {
		// Null until setPadding has been called.
		return padding;
	}

}
