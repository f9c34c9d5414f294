/*
 * Hosts the four tab pages as fragments and switches between them by showing and hiding. It also
 * coordinates the shared map, plugins, badges and the exit flow. onCreate sets up pages, the map
 * view, plugins, the user guide and tabs in a fixed order, then restores the saved camera.
 * onDestroy saves the camera, stops plugins and unregisters listeners. Helper classes call
 * package-private members: TabSelectListener calls selectPage, GuideStarter calls
 * loadDeferredPlugins and resumeCityCheck, ConnectionEventListener calls the badge refreshers, and
 * DownloadPauseClickListener calls exitApp. The selected tab is kept in ImageCacheManager across
 * launches and in the state Bundle across recreation.
 */
package com.tencent.qqbus.main;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.tencent.common.data.cache.ImageCacheManager;
import com.tencent.common.location.EventListener;
import com.tencent.common.map.tencent.MapViewHolder;
import com.tencent.common.util.Logger;
import com.tencent.common.widget.QQTabHost;
import com.tencent.qqbus.R;
import com.tencent.qqbus.abus.common.BaseFragment;
import com.tencent.qqbus.abus.common.QQBusReceiver;
import com.tencent.qqbus.abus.common.config.RefreshTimeStore;
import com.tencent.qqbus.abus.common.config.ShareFlags;
import com.tencent.qqbus.abus.common.favorite.FavoriteManager;
import com.tencent.qqbus.abus.common.stats.GeneralStats;
import com.tencent.qqbus.abus.common.stats.StatsManager;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.ui.AbusToast;
import com.tencent.qqbus.abus.common.view.ConfirmDialog;
import com.tencent.qqbus.abus.discover.DiscoverFragment;
import com.tencent.qqbus.abus.favor.CollectionFragment;
import com.tencent.qqbus.abus.main.GuidePagerController;
import com.tencent.qqbus.abus.main.plugin.AppCheckPlugin;
import com.tencent.qqbus.abus.main.plugin.Plugin;
import com.tencent.qqbus.abus.main.plugin.alertoff.AlertOffPlugin;
import com.tencent.qqbus.abus.main.plugin.alerton.AlertOnPlugin;
import com.tencent.qqbus.abus.main.plugin.city_check.CityCheckPlugin;
import com.tencent.qqbus.abus.main.plugin.gps.GpsCheckPlugin;
import com.tencent.qqbus.abus.mine.MinePage;
import com.tencent.qqbus.abus.mine.citydownload.CityDownloadManager;
import com.tencent.qqbus.abus.module.appcheck.AppCheckManager;
import com.tencent.qqbus.abus.module.report.UserEventReporter;
import com.tencent.qqbus.abus.nearby.AnimatedPanel;
import com.tencent.qqbus.abus.nearby.NearbyPage;
import com.tencent.qqbus.abus.nearby.PanelStateListener;
import com.tencent.qqbus.abus.nearby.SlideDirection;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainActivity extends FragmentActivity implements PanelStateListener {

	private QQTabHost tabHost;

	/**
	 * Current tab index. Both ImageCacheManager and the saved-state Bundle store it under the same
	 * key string.
	 */
	private int selectedIndex = 0;

	private View msgAlertView;

	private View collectionAlertView;

	/**
	 * Stays null until the first switchFragment. It is used to skip reselecting the same page and
	 * to forward show and hide calls on resume and pause.
	 */
	private BaseFragment currentFragment;

	/**
	 * Tab pages in tab order: 0 NearbyPage, 1 collection, 2 discover, 3 mine. Tab indexes,
	 * initMapView and switchFragment all rely on this order.
	 */
	private List pages = new ArrayList();

	/**
	 * Every started plugin, including deferred ones, so stopPlugins can stop them all in
	 * onDestroy.
	 */
	private List plugins = new ArrayList();

	private AnimatedPanel tabAnimator = new AnimatedPanel(); // 底部Tab栏動畫

	/**
	 * Held in a field as well as in plugins, because resumeCityCheck calls it directly.
	 */
	CityCheckPlugin cityCheckPlugin = new CityCheckPlugin();

	/**
	 * Added to QQBusReceiver in onCreate and removed in releaseResources. The same instance must
	 * be used for both calls.
	 */
	EventListener connectionListener = new ConnectionEventListener(this);

	/**
	 * Time of the last back press that showed the exit toast. The initial 0 means the first press
	 * always just shows the toast.
	 */
	private long lastBackPressTime = 0;

	private MapView mapView;

	/**
	 * Set by GuideStarter once the user guide is done. Until then, resumeCityCheck does nothing.
	 */
	boolean guideShown = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		StatsManager.init(this);
		setContentView(R.layout.abus_map_base_qqmap_2014);
		getWindow().setBackgroundDrawable(null);
		showSplash();
		
		msgAlertView = findViewById(R.id.new_msg_alert);
		collectionAlertView = findViewById(R.id.new_collection_alert);
		
		// initPages must run before initMapView, which reads pages.get(0). initMapView must run
		// before loadMapStatus, which moves that map's camera.
		initPages();
		initMapView();
		initExtras();
		QQBusReceiver.getInstance().addListener(connectionListener); // 监听网络链接改变事件
		// Plugins start before the guide, so cityCheckPlugin has already started by the time
		// GuideStarter calls resumeCityCheck.
		initPlugins();
		initUserGuide();
		initTabs();
		loadMapStatus();

		reportAppStart();
	}

	/**
	 * 上报启动事件
	 */
	private void reportAppStart() {
		StatsReporter.reportIfFirstToday(GeneralStats.appLaunchCount);
		new UserEventReporter().reportEvent(GeneralStats.appLaunchCount);
	}

	/**
	 * 显示启动画面，200毫秒后关闭
	 */
	private void showSplash() {
		final View splash = findViewById(R.id.spash); // 显示启动画面
		splash.setVisibility(View.VISIBLE);
		splash.postDelayed(new SplashHider(this, splash), 200); // 200ms后消失
	}

	/**初始化用户指引**/
	private void initUserGuide() {
		ViewPager userGuideView = (ViewPager) findViewById(R.id.user_guide_pager);
		new GuidePagerController(this, userGuideView, true, new GuideStarter(this)) // 显示新版本用户指引
				.showOrFinish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	private void initMapView() {
		// 获得内核
		mapView = ((NearbyPage) pages.get(0)).getMapView().getMapView();
		// Only the first map view registered in MapViewHolder is kept; an existing one is left in
		// place.
		if (MapViewHolder.getMapView() == null) {
			MapViewHolder.setMapView(mapView);
		}
	}

	private void initTabs() {
		tabHost = (QQTabHost) findViewById(R.id.abus_tabhost);
		tabHost.setTabListener(new TabSelectListener(this));
		Integer last = (Integer) ImageCacheManager.getInstance().get("LAST_SELECT_PAGE_INDEX_V2"); // 取得上次选的Tab页
		// With no cached index, the start tab depends on favourites. For example, three favourite
		// ids select tab 1, and none select tab 0.
		if (last == null) {
			if (FavoriteManager.getInstance().getFavoriteIds().size() > 0) {
				selectedIndex = 1; // 若有收藏了线路则显示第二页（收藏页）
			} else {
				selectedIndex = 0;
			}

		} else {
			selectedIndex = last;
		}
		tabHost.selectTab(selectedIndex); 
		
		// The tab bar slides down to hide; showing takes 300 ms and hiding 400 ms.
		tabAnimator.setView(tabHost).setDirection(SlideDirection.DOWN).setHideDuration(400).setShowDuration(300);
	}
	
	private void initPages() {
		// 首页、收藏、查询、我的
		NearbyPage home = (NearbyPage) getSupportFragmentManager().findFragmentById(R.id.nearby);
		CollectionFragment collection = (CollectionFragment) getSupportFragmentManager().findFragmentById(R.id.favor);
		DiscoverFragment discover = (DiscoverFragment) getSupportFragmentManager().findFragmentById(R.id.discover);
		MinePage mine = (MinePage) getSupportFragmentManager().findFragmentById(R.id.mine);
		// This activity listens to the home page's panel, so onPanelOpened and onPanelClosed can
		// slide the tab bar.
		home.setExpandedMode(true);
		home.setSkipDefaultText(true);
		home.setPanelStateListener(this);
		pages.add(home);
		pages.add(collection);
		pages.add(discover);
		pages.add(mine);
	}

	private void initExtras() {
		startAppCheck(); // 检测升级
		fixLayerType(); // Android 4.0.3 上改用软件绘制层
	}

	private void initPlugins() {
		plugins.add(new AppCheckPlugin());
		plugins.add(cityCheckPlugin); // 城市检查
		plugins.add(new AlertOffPlugin());
		plugins.add(new AlertOnPlugin());
		// Plugins start in list order, each given this activity.
		for (Iterator i = plugins.iterator(); i.hasNext(); ) {
			Plugin plugin = (Plugin) i.next();
			plugin.start(this);
		}
	}

	/** 加载延迟的插件，如gps检测 **/
	final void loadDeferredPlugins() {
		// Deferred plugins are started here and then added to plugins, so stopPlugins stops them
		// too.
		List deferred = new ArrayList();
		deferred.add(new GpsCheckPlugin());
		for (Iterator i = deferred.iterator(); i.hasNext(); ) {
			Plugin plugin = (Plugin) i.next();
			plugin.start(this);
		}
		plugins.addAll(deferred);
	}

	final void resumeCityCheck() {
		// Also called on app check and GPS success events. Any event that arrives before the guide
		// finishes triggers no city check.
		if (guideShown) {
			cityCheckPlugin.checkCity(this);
		}
	}

	void selectPage(int newIndex) {
		// Reached from TabSelectListener. It switches the visible page, then caches the index so
		// initTabs can restore it on the next launch.
		selectedIndex = newIndex;
		switchFragment(selectedIndex);
		saveSelectedIndex(selectedIndex);
	}

	private void saveSelectedIndex(int index) {
		// 上次选择的页面号，放到缓存
		ImageCacheManager.getInstance().put("LAST_SELECT_PAGE_INDEX_V2", Integer.valueOf(index));
	}

	private void restoreSelectedIndex(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			// Without a Bundle, tab 0 is selected. Otherwise the index stored by putSelectedIndex
			// is selected.
			tabHost.selectTab(0);
		} else {
			Integer lastIndex = savedInstanceState.getInt("LAST_SELECT_PAGE_INDEX_V2");
			tabHost.selectTab(lastIndex != null ? lastIndex : 0);
		}
	}

	private void putSelectedIndex(Bundle outState, int index) {
		outState.putInt("LAST_SELECT_PAGE_INDEX_V2", index);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		putSelectedIndex(outState, selectedIndex);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		restoreSelectedIndex(savedInstanceState);
	}

	/**切换fragment**/
	private void switchFragment(int index) {
		BaseFragment newFragment = (BaseFragment) pages.get(index);
		// Reselecting the visible page returns early, so nothing is reported and no show or hide
		// callbacks run.
		if (newFragment == currentFragment) {
			return;
		}
		reportPageSelected(index);
		FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
		
		if (currentFragment != null) {
			// The old page is told it is hidden before the new page is told it is shown.
			currentFragment.onPageHide();
		}
		// Walks from the last page down to index. It shows the target if hidden and hides each
		// later page that is visible, leaving pages before index untouched. For example, index 1
		// hides pages 3 and 2 and shows page 1.
		for (int i = pages.size() - 1; i >= index; i--) {
			Fragment fragment = (Fragment) pages.get(i);
			if (i == index) {
				if (fragment.isHidden()) 
					tx.show(fragment); 
			} else if (!fragment.isHidden()) 
				tx.hide(fragment); 
		}
		
		currentFragment = newFragment;
		currentFragment.onPageShow();
		tx.commit();
	}

	private void reportPageSelected(int index) {
		// Each tab index reports its own GeneralStats event. An index outside 0 to 3 reports
		// nothing.
		switch (index) {
		case 0:
			StatsReporter.report(GeneralStats.followTabEntry);
			break;
		case 1:
			StatsReporter.report(GeneralStats.nearbyTabEntry);
			break;
		case 2:
			StatsReporter.report(GeneralStats.queryTabEntry);
			break;
		case 3:
			StatsReporter.report(GeneralStats.mineTabEntry);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page show and hide calls follow the activity's lifecycle, and the download badge is
		// re-read on every resume.
		if (currentFragment != null) {
			currentFragment.onPageShow();
		}
		refreshDownloadBadge();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (currentFragment != null) {
			currentFragment.onPageHide();
		}
	}
	
	private void saveMapStatus() {
		// Saves the camera centre and zoom under three keys. loadMapStatus casts them back to
		// Double and Float, matching the boxed double and float stored here.
		if (mapView != null) {
			// 将地图的中心点，zoom level保存
			CameraPosition pos = mapView.getMapController().getCameraPosition();
			ImageCacheManager.getInstance().put("MAP_CENTER_LONGITUTE", pos.target.longitude);
			ImageCacheManager.getInstance().put("MAP_CENTER_LATITUE", pos.target.latitude);
			ImageCacheManager.getInstance().put("MAP_CENTER_SCALE", pos.zoom);
			Logger.info("MainActivity", "saveMapStatus " + pos.target.longitude + ", " + pos.target.latitude + ", " + pos.zoom);
		}
	}
	
	private void loadMapStatus() {
		// 恢复地图的中心点、缩放级别
		Double longitude = (Double) ImageCacheManager.getInstance().get("MAP_CENTER_LONGITUTE");
		Double latitude = (Double) ImageCacheManager.getInstance().get("MAP_CENTER_LATITUE");
		Float scale = (Float) ImageCacheManager.getInstance().get("MAP_CENTER_SCALE");
		
		// All three values must be present; a partial set leaves the camera where it is.
		if (longitude != null && latitude != null && scale != null) {
			Logger.info("MainActivity", "loadMapStatus " + longitude + ", " + latitude + ", " + scale);
			CameraUpdate c = CameraUpdateFactory.newLatLngZoom(
					new LatLng(latitude, longitude), scale);
			if (mapView != null) {
				mapView.getMapController().moveCamera(c);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// While the current page is blocking, the activity ignores back presses.
		if (!currentFragment.isBlocking()) {
			handleBackPress();
		}
	}

	public void handleBackPress() {
		final long now = System.currentTimeMillis();
		// Two presses less than 3000 ms apart trigger the exit. For example, presses at 10000 and
		// 12500 ms are 2500 ms apart, so the second exits. A second press at 14000 ms is 4000 ms
		// later, so it only shows the toast again.
		if ((now - lastBackPressTime) < 3000L) {
			// A running offline map download asks for confirmation first. Its positive button goes
			// through DownloadPauseClickListener.
			if (CityDownloadManager.getInstance().isDownloading()) {
				Logger.info("is downloading");
				ConfirmDialog dialog = new ConfirmDialog(this);
				dialog.hideHeader();
				dialog.setMessage("正在下载离线地图，确认退出程序吗？");
				dialog.getPositiveButton().setOnClickListener(new DownloadPauseClickListener(this));
				dialog.show();
			} else {
				exitApp();
			}
		} else {
			// Starts a new 3 s window and keeps the toast so exitApp can cancel it.
			lastBackPressTime = now;
			exitToast = AbusToast.makeText(this, "再次点击退出程序", Toast.LENGTH_SHORT);
			exitToast.show();
		}
	}

	/**
	 * isExiting is set before finish() so the lifecycle callbacks see the exit.
	 * exitProcess kills the process, so it must stay last.
	 */
	final void exitApp() {
		if (exitToast != null) {
			exitToast.cancel();
		}
		MainApplication.isExiting = true;
		finish();
		MainApplication.exitProcess();
	}

	@Override
	protected void onDestroy() {
		Logger.info("MainActivity", "onDestroy");
		releaseResources();
		super.onDestroy();
	}

	private void releaseResources() {
		// Map state is saved first, while mapView and the tab host are still set.
		saveMapStatus();
		
		stopPlugins();
		QQBusReceiver.getInstance().removeListener(connectionListener);
		// Clearing the tab listener and these references stops the tab host from calling back into
		// this activity.
		tabHost.setTabListener(null);
		tabHost = null;
		currentFragment = null;

	}

	private void stopPlugins() {
		for (Iterator i = plugins.iterator(); i.hasNext(); ) {
			Plugin plugin = (Plugin) i.next();
			plugin.stop();
		}
		// Clearing the list after stopping prevents a later call from stopping the same plugins
		// again.
		plugins.clear();
	}

	private void startAppCheck() {
		// 增加测试机提示更新
		if(StatsManager.isTestChannel()){
			ShareFlags.reset();
		}
	}

	/**
	 * The toast shown by the last single back press, cancelled on exit.
	 */
	Toast exitToast;

	private void fixLayerType() {
		disableHardwareLayer(this);
	}

	private void disableHardwareLayer(Object target) {
		Method method;
		try {
			// Runs only on SDK 15. Any reflection failure is printed and swallowed, so onCreate
			// carries on.
			if (Build.VERSION.SDK_INT == 15) {
				method = View.class.getMethod("setLayerType", int.class, Paint.class);
				method.invoke(target, 1, null);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	protected void refreshDownloadBadge() {
		int alertCount = AppCheckManager.getInstance().getUpdateCount();
		boolean downloadPaused = RefreshTimeStore.getOrCreateBoolean("MAP_DONWLOAD_PAUSED", false);
		// Any pending update, or a paused download, shows the badge. For example, update count 0
		// with paused true shows it, while 0 with false sets INVISIBLE.
		int newVersions = (alertCount > 0 || downloadPaused) ? 1 : 0;
		msgAlertView.setVisibility(newVersions != 0 ? View.VISIBLE : View.INVISIBLE);
	}

	protected void refreshCollectionBadge() {
		// 显示收藏指引tag的逻辑
		if (RefreshTimeStore.contains("SHOW_COLLECTION_TAB_GUIDE")) { 
			collectionAlertView.setVisibility(View.GONE); // 隐藏
		} else {
			collectionAlertView.setVisibility(FavoriteManager.getInstance().hasPendingChanges() ? View.VISIBLE
					: View.INVISIBLE); 
			RefreshTimeStore.putBoolean("SHOW_COLLECTION_TAB_GUIDE", true);
		}
	}
	
	

	@Override
	public void onPanelOpened() {
		// The home page's panel callbacks show the tab bar when the panel opens and hide it when
		// it closes.
		tabAnimator.show();
	}

	@Override
	public void onPanelClosed() {
		tabAnimator.hide();
	}
}
