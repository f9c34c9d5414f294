/*
 * Map fragment that finds and shows nearby places of the current search kind. onCreateView builds
 * the search bar, the map with its overlay manager, the detail panel and the header in a fixed
 * order. Map, tile and location callbacks feed updateCityState, onTileChanged and searchNearby.
 * searchNearby checks zoom, city availability, network and distance moved before querying inside
 * the visible bounds; results reach showPois, which adds markers and may select the first one.
 * Shared state is left package-private, so helper listener and task objects built with this page
 * can reach it. onStart and onStop attach and detach the map listeners as a pair.
 */
package com.tencent.qqbus.abus.nearby;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.data.geo.GeoUtil;
import com.tencent.common.location.EventListener;
import com.tencent.common.overlay.OverlayListener;
import com.tencent.common.overlay.TileInfo;
import com.tencent.common.map.tencent.MapViewHolder;
import com.tencent.common.map.tencent.TencentMapAdapter;
import com.tencent.common.proto.MessageUtils;
import com.tencent.common.proto.message.PageRange;
import com.tencent.common.protocol.Detail;
import com.tencent.common.protocol.Document;
import com.tencent.common.protocol.Report;
import com.tencent.common.protocol.Response;
import com.tencent.common.route.search.RouteSearch;
import com.tencent.common.util.Logger;
import com.tencent.common.util.env.MapProjection;
import com.tencent.nettrace.NetTypeResolver;
import com.tencent.qqbus.abus.common.BaseFragment;
import com.tencent.qqbus.abus.common.QQBusReceiver;
import com.tencent.qqbus.abus.common.location.LocationListener;
import com.tencent.qqbus.abus.common.location.LocationManager2;
import com.tencent.qqbus.abus.common.map.WKMapView;
import com.tencent.qqbus.abus.common.map.mapwraper.LocateMode;
import com.tencent.qqbus.abus.common.map.mapwraper.MapFactory;
import com.tencent.qqbus.abus.common.ui.AbusToast;
import com.tencent.qqbus.abus.common.view.QQHeaderBar;
import com.tencent.qqbus.abus.common.view.QQLoadingView;
import com.tencent.qqbus.abus.common.view.QQSearchBar;
import com.tencent.qqbus.abus.discover.poiinput.PoiInputActivity;
import com.tencent.qqbus.abus.discover.query.PoiQueryManager;
import com.tencent.qqbus.abus.discover.query.QueryCallback;
import com.tencent.qqbus.abus.discover.query.SearchResultActivity;
import com.tencent.qqbus.abus.main.plugin.city_check.CityCheckPlugin;
import com.tencent.qqbus.abus.module.appcheck.AppCheckManager;
import com.tencent.qqbus.abus.module.buslist.SlidingUpBusStopDetailView;
import com.tencent.qqbus.abus.module.city.CityCodeProvider;
import com.tencent.qqbus.abus.module.linedetail.BusLineDetailActivity;
import com.tencent.bus.resid.AnimRes;
import com.tencent.bus.resid.DimenRes;
import com.tencent.bus.resid.LayoutIds;
import com.tencent.bus.resid.ResourceIds;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.TouchListener;

import java.util.ArrayList;

public class NearbyPage extends BaseFragment {

	private final String TAG = "NearbyPage";

	private QQHeaderBar headerBar;

	QQLoadingView loadingView;

	private PoiQueryManager poiQueryManager;
	AbusToast toast;

	PanelStateListener panelStateListener;
	boolean expandedMode = false;
	/**
	 * When true, openPoiInput leaves out the default input text.
	 */
	boolean skipDefaultText = false;

	/**
	 * When true, onTileChanged never hides markers, however far the map zooms out.
	 */
	private boolean zoomLocked = false;
	/**
	 * searchKeyword is the query text sent by doSearch. searchTitle appears in the status text and
	 * as the input default, and setSearchText writes both.
	 */
	String searchKeyword = "公交站";
	String searchTitle = "公交站";
	private QQSearchBar searchBar;

	AnimatedPanel headerPanel = new AnimatedPanel();
	AnimatedPanel searchPanel = new AnimatedPanel();

	PoiOverlayManager poiOverlayManager;

	/**
	 * Static, so the camera saved in onStop outlives this fragment and is shared by every
	 * NearbyPage.
	 */
	static CameraPosition lastCameraPosition = null;
	NearbyDetailPanel detailPanel;
	int cityStatus = -1;// 城市状态：0-未开通，1-已开通

	/**
	 * Range of the last search sent; isSearchable measures new ranges against it. It starts as a
	 * new PageRange, not null.
	 */
	private PageRange lastRange = new PageRange();

	/**
	 * onPageShow registers the location listener only while this is false and no results are
	 * loaded.
	 */
	boolean locateRequested = false;
	boolean cityChecked = false;
	Object cityCheckResult = null;
	String cityCode = null;
	boolean refreshOnTouch = true;
	boolean canRetry = true;
	/**
	 * Set on each onPageShow and compared with the current time in updateCityState.
	 */
	private long lastResumeTime = 0;

	NoOpMapGestureListener mapGestureListener = new NearbyTouchListener(this);

	Handler handler = new NearbyMessageHandler(this);

	LocationListener locationListener = new PageLocationCallback(this);

	String pendingText = "";

	/**
	 * Last list passed to showPois. It is null before the first results, and onPageShow uses that
	 * to decide whether to start locating.
	 */
	ArrayList details;

	OverlayListener overlayListener = new MapLocationChangeListener(this);
	/**
	 * Tracks marker visibility so onTileChanged acts only when zoom crosses 14, not on every tile
	 * event.
	 */
	boolean markersVisible = true;
	/**
	 * Like markersVisible, this makes updateCityState act only once per change in city
	 * availability.
	 */
	boolean unavailableShown = false;

	View.OnClickListener retryClickListener = new NearbyRetryClickListener(this);
	/**
	 * hideListWithDelay keeps the list up for at least one second after this time.
	 */
	long startTime = 0;
	/**
	 * showPois sets this to true just before selecting the first result.
	 */
	boolean selectFirstOnLoad = false;

	QueryCallback queryCallback = new NearbyQueryCallback(this);

	EventListener eventListener = new CitySelectReceiver(this);

	public void setPanelStateListener(PanelStateListener panelListener) {
		this.panelStateListener = panelListener;
	}

	public WKMapView getMapView() {
		return poiOverlayManager.mapView;
	}

	public QQSearchBar getSearchBar() {
		return searchBar;
	}

	/**
	 * Needs detailPanel and its slidingView, so it works only after onCreateView has assigned
	 * them; it returns this for chaining.
	 */
	public NearbyPage setExpandedMode(boolean expandedMode) {
		this.expandedMode = expandedMode;
		detailPanel.slidingView.updateHeight(expandedMode);
		return this;
	}

	public NearbyPage setSkipDefaultText(boolean skipDefaultText) {
		this.skipDefaultText = skipDefaultText;
		return this;
	}

	public void setZoomLocked(boolean zoomLocked) {
		this.zoomLocked = zoomLocked;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Order matters here: initMap creates poiOverlayManager, which the detail panel takes;
		// initPoiTabView needs the panel; and setExpandedMode needs the slidingView that
		// initDetailPanel assigns.
		super.onCreateView(inflater, container, savedInstanceState);

		toast = new AbusToast(activity);
		View view = createHomeView();
		initSearchBar(view);
		initMap(view);
		detailPanel = new NearbyDetailPanel(this, activity, poiOverlayManager);
		initHeaderBar(view);
		detailPanel.initPoiTabView(view);
		initDetailPanel(view);
		setExpandedMode(false);
		return view;
	}

	private void initMap(View view) {
		WKMapView mapView = (WKMapView) view.findViewById(ResourceIds.map_view);
		poiOverlayManager = new PoiOverlayManager(mapView, activity);
		// A map view is registered globally only while no live one is; later pages leave it in place.
		if (MapViewHolder.getTencentMap() == null) {
			MapViewHolder.setMapView(mapView.getMapView());
		}
		
		poiOverlayManager.setPoiSelectListener(new PoiSelectBridge(this));
		// The overlay's bottom margin starts at the tab bar height.
		poiOverlayManager.setBottomMargin((int) activity.getResources().getDimension(DimenRes.abus_tabbar_height));
	}

	private void initDetailPanel(View view) {
		detailPanel.slidingView = (SlidingUpBusStopDetailView) view.findViewById(ResourceIds.slidingview);
		detailPanel.slidingView.setPanelListener(new NearbyPanelListener(this));
		detailPanel.slidingView.getDetailView().setActivityLauncher(new NearbyIntentForwarder(this));
	}

	private void initHeaderBar(View view) {
		headerBar = (QQHeaderBar) view.findViewById(ResourceIds.stop_detail_headerbar);
		headerBar.setVisibility(View.GONE);
		headerPanel.setView(headerBar).setDirection(SlideDirection.UP).setShowDuration(300).setHideDuration(400);
		headerBar.setLeftClickListener(new NearbyLocateClickListener(this));
		headerBar.setRightClickListener(new NearbyMapModeClickListener(this));
	}

	private void initSearchBar(View view) {
		searchBar = (QQSearchBar) view.findViewById(ResourceIds.search_bar);
		searchPanel.setView(searchBar).setShowDuration(400).setHideDuration(300);
		searchBar.setSearchClickListener(new NearbyToggleClickListener(this));
		searchBar.setListClickListener(new NearbyResultClickListener(this));
	}

	/**
	 * Request code 1 sends the reply to the first branch of onActivityResult; the current map
	 * bounds go along with it.
	 */
	final void openPoiInput() {
		Intent intent = new Intent();
		intent.setClass(activity, PoiInputActivity.class);
		intent.putExtra("SHOW_BUS_LINE", true);
		if (!skipDefaultText) {
			intent.putExtra("INPUT_DEFAULT_TEXT", searchTitle);
		}
		intent.putExtra("INPUT_SEARCH_BOUND", poiOverlayManager.mapView.getMapController().getBounds());
		startActivityForResult(intent, 1);
		getActivity().overridePendingTransition(AnimRes.no_anim, AnimRes.fade_in);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 1 carries serialized place bytes, which are parsed into a Response; if parsing
		// fails, nothing happens. Code 2 carries an index into details, where -1 or a missing
		// extra means no choice. Canceled results and any other code are ignored.
		if (1 == requestCode && resultCode == Activity.RESULT_OK) {
			byte[] poiData = data.getByteArrayExtra("PoiInputActivity.ExtraPoi");
			Response response = new Response();
			if (MessageUtils.parseFrom(poiData, response)) {
				handlePoiResult(response);
			}
		} else if (2 == requestCode && resultCode == Activity.RESULT_OK) {
			int selectIndex = data.getIntExtra("OUTPUT_SELECT_POI_INDEX", -1);

			if (selectIndex >= 0) {
				selectPoi(selectIndex);
			}
		}
	}

	private void handlePoiResult(Response response) {
		// Summaries take priority: if any exist, the first one's name opens the line page and
		// details are ignored. With neither summaries nor details, nothing happens.
		if (response.getSummaries().size() > 0) {
			openBusLine(((Document) response.getSummaries().get(0)).getName());
		} else if (response.getDetails().size() > 0) {
			openSearchResult(response);
		}
	}

	private void openBusLine(String lineName) {
		Intent intent = new Intent();
		intent.setClass(activity, BusLineDetailActivity.class);
		intent.putExtra("BUS_LINE_ID", lineName);
		startActivity(intent);
	}

	private void openSearchResult(Response response) {
		Intent intent = new Intent();
		intent.setClass(activity, SearchResultActivity.class);
		intent.putExtra("EXTRA_SEARCH_POI", MessageUtils.toBytes(response));
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivityForResult(intent, 3);
		getActivity().overridePendingTransition(AnimRes.no_anim, AnimRes.no_anim);
	}

	public View createHomeView() {
		// The view is inflated with no parent, and the loading view starts hidden.
		View view = LayoutInflater.from(activity).inflate(LayoutIds.abus_nearby_home, null);
		loadingView = (QQLoadingView) view.findViewById(ResourceIds.nearby_loading);

		loadingView.setVisibility(View.GONE);
		return view;
	}

	/**
	 * Returns null when no city matches the current city code. Otherwise it builds a point from
	 * the city's min and max values, each scaled by 1E06 and truncated to int; for example, 116.5
	 * becomes 116500000.
	 */
	final PageRange getCurrentLocation() {
		String cityCode = CityCodeProvider.getCityCode();
		Report city = AppCheckManager.getInstance().findCityByCode(cityCode);

		if (city == null) {
			return null;
		}

		return GeoUtil.createPoint((int) (city.getMinValue() * 1E06), (int) (city.getMaxValue() * 1E06));

	}

	/**
	 * Zooms to the point at level 16 and runs a DelayedBubbleTask, carrying forceRefresh and the
	 * point, as the zoom callback.
	 */
	void zoomToLocation(final PageRange point, boolean forceRefresh) {
		DelayedBubbleTask delayTask = new DelayedBubbleTask(this, forceRefresh, point);
		poiOverlayManager.mapView.getMapController().zoomTo(point, 16.0f, false, delayTask);
	}

	public void onTileChanged(TileInfo tile) {
		// Below scale 14, and only if zoom is not locked, markers hide once and the panel moves
		// out using the tab bar margin; the toast appears only when results exist. At 14 or above,
		// markers return once and the panel is shown again if results exist. For example, going
		// from 15 to 13 hides them, and a further move to 12 does nothing because markersVisible
		// is already false.
		if (!zoomLocked && tile.scale < 14.0f) {
			if (markersVisible) {
				markersVisible = !markersVisible;
				poiOverlayManager.hideMarkers();
				int margin = (int) activity.getResources().getDimension(DimenRes.abus_tabbar_height);
				detailPanel.updateBottomMargin(true, margin);
				if (details != null && details.size() > 0) {
					toast.setText("放大地图查看该区域公交站").show();
				}
			}
		} else {
			if (!markersVisible) {
				markersVisible = !markersVisible;
				poiOverlayManager.showMarkers();
				if (details != null && details.size() > 0) {
					detailPanel.show();
				}
			}
		}
	}

	void updateCityState(PageRange range) {
		// Sets cityStatus to 1 or 0, which gates searchNearby. The first unavailable result moves
		// the panel out using the tab bar margin; when the city becomes available again, the panel
		// is shown again if results exist.
		cityStatus = CityCheckPlugin.isCityAvailable(range) ? 1 : 0;
		String cityName = MapFactory.getMapProvider().getLabel(range);
		if (cityStatus == 0) {
			if (!unavailableShown) {
				unavailableShown = !unavailableShown;
				String text = String.format("%s暂未提供实时服务，敬请期待", cityName);

				int margin = (int) activity.getResources().getDimension(DimenRes.abus_tabbar_height);
				detailPanel.updateBottomMargin(true, margin);

				if (System.currentTimeMillis() - lastResumeTime > 3000L) {
				}
			}
		} else {
			if (unavailableShown) {
				unavailableShown = !unavailableShown;
				if (details != null && details.size() > 0) {
					detailPanel.show();
				}
			}
		}
	}

	/**
	 * Posts the title update to the UI thread, so callers on other threads can use it.
	 */
	private void setTitleText(String text) {
		activity.runOnUiThread(new SetTitleTextTask(this, text));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		poiOverlayManager.refresh();
	}

	@Override
	public void onStart() {
		// Hooks up the locate button, the map touch listener and the overlay listener; onStop
		// clears all three, so a stopped page gets no map callbacks through them.
		super.onStart();
		poiOverlayManager.mapView.getWidgetView().setLocateClickListener(retryClickListener);
		poiOverlayManager.mapView.getTencentMap().setMapStyle(mapGestureListener);
		poiOverlayManager.mapView.setListener(overlayListener);
		poiOverlayManager.mapView.resumeWithFade();

	}

	@Override
	public void onPageShow() {
		// The location listener is added only when no locate was requested and no results are
		// loaded, so returning to a page that has results does not locate again.
		lastResumeTime = System.currentTimeMillis();
		RouteSearch.setMode(2);

		poiOverlayManager.mapView.getLocationOverlay().setMode(LocateMode.Normal);
		poiOverlayManager.mapView.getLocationOverlay().startListen();
		if (!locateRequested) { // 如果没有请求过定位
			if (details == null) {
				LocationManager2.getInstance().addListener(locationListener);
			}
		}
		detailPanel.slidingView.registerDetailListener();
	}

	@Override
	public void onPageHide() {
		poiOverlayManager.mapView.getLocationOverlay().stopListen();
		detailPanel.slidingView.unregisterDetailListener();
		// Resetting cityStatus to -1 blocks searchNearby until updateCityState runs again.
		cityStatus = -1;
	}

	@Override
	public void onStop() {
		super.onStop();
		poiOverlayManager.mapView.getWidgetView().setLocateClickListener(null);
		poiOverlayManager.mapView.getTencentMap().setMapStyle((TouchListener) null);
		poiOverlayManager.mapView.setListener(null);
		// The camera is saved into the static lastCameraPosition before the map pauses.
		lastCameraPosition = poiOverlayManager.mapView.getTencentMap().getCameraPosition();
		poiOverlayManager.mapView.pause();
	}

	/**
	 * The argument order is easy to misread: tabTitle becomes both the bar title and searchTitle,
	 * while the second argument becomes searchKeyword, the query text.
	 */
	public void setSearchText(String tabTitle, String searchTitle) {
		searchBar.setTitle(tabTitle);
		this.searchTitle = tabTitle;
		this.searchKeyword = searchTitle;
	}

	public void clearPois() {
		poiOverlayManager.clear();
	}

	public void showPois(ArrayList details, boolean isDetail, boolean isLocate) {
		// The list is stored even when it is null or empty, but markers are added only for a
		// non-empty list. The first result is selected when isDetail is set or no panel is
		// showing; otherwise the current panel stays.
		this.details = details;
		if (this.details != null && this.details.size() > 0) {
			poiOverlayManager.addPois(details, isLocate);
			if (isDetail || !detailPanel.isShowing()) {
				selectFirstOnLoad = true;
				selectPoi(0);
			}
		}
	}

	private void selectPoi(int index) {
		// index must be within details. The detail is shown, the camera animates to its attachment
		// at zoom 16, and the marker at index is selected.
		Detail detail = (Detail) details.get(index);
		detailPanel.showDetail(detail);
		poiOverlayManager.mapView.getTencentMap().animateCamera(CameraUpdateFactory.newLatLngZoom(TencentMapAdapter.getLabel(detail.getAttachment()), 16.0f));
		poiOverlayManager.selectMarkerAt(index, detail);
	}

	private void showListDelayed(int delay) {
		Handler handler = new Handler(Looper.getMainLooper());
		ShowListViewTask showListViewTask = new ShowListViewTask(this);
		handler.postDelayed(showListViewTask, delay);
	}

	final void hideListWithDelay() {
		// Keeps the list up for at least 1000 ms after startTime: for example, 300 ms elapsed
		// gives a 700 ms delay, and 1500 ms elapsed gives 0.
		long passTime = System.currentTimeMillis() - startTime;
		long delay = passTime < 1000 ? 1000 - passTime : 0;

		Handler handler = new Handler(Looper.getMainLooper());
		HideListViewTask hideListViewTask = new HideListViewTask(this);
		handler.postDelayed(hideListViewTask, delay);
	}

	private void doSearch() {
		// The query manager is created on first use, with the query callback attached; each call
		// then searches searchKeyword within the current map bounds.
		if (poiQueryManager == null) {
			poiQueryManager = new PoiQueryManager(activity);
			poiQueryManager.setCallback(queryCallback);
		}
		Logger.info(TAG, "doSearch");
		Rect bounds = poiOverlayManager.mapView.getMapController().getBounds();
		poiQueryManager.searchPoiInArea(searchKeyword, bounds);
	}

	void searchNearby(PageRange newRange, boolean updateTitle) {
		// Any of these returns early: zoom below 14, a city not known to be available (-1 or 0),
		// no network, or a range closer to the last search than 500. Only a range that passes is
		// stored as lastRange; the status text is then set, and when updateTitle is true the list
		// is shown at once.
		if (poiOverlayManager.mapView.getMapController().getCameraPosition().scale < 14.0f) {
			return;
		}

		if (cityStatus <= 0 || !isSearchable(newRange)) {
			return;
		}

		lastRange.setStartIndex(newRange.getStartIndex());
		lastRange.setEndIndex(newRange.getEndIndex());
		setTitleText("正在搜索附近的" + searchTitle);

		if (updateTitle) {
			showListDelayed(0);
		}
		
		doSearch();
	}

	/**
	 * 判断当前的定位点和上次搜索的定位点是否接近。如果距离过近，则将不会重新搜索。
	 */
	private boolean isSearchable(PageRange newRange) {
		// Net type 0 blocks the search before any distance is checked, and a null range blocks it
		// as well.
		if (NetTypeResolver.getNetType() == 0) {
			return false;
		}

		if (newRange != null) {
			double distance = MapProjection.distanceBetween(lastRange, newRange);
			// For example, a distance of 499 from the last search returns false, while 500 returns
			// true.
			if (distance < 500) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isBlocking() {
		// A back press first collapses an expanded stop panel and is consumed; otherwise the base
		// class decides.
		return detailPanel.collapseIfExpanded() ? true : super.isBlocking();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The city-select listener is registered while the fragment is attached and removed in
		// onDetach, so the receiver stops holding this page once it detaches.
		QQBusReceiver.getInstance().addListener(eventListener);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		QQBusReceiver.getInstance().removeListener(eventListener);
	}
}
