/*
 * Hosts a ViewPager of LineStationPage views, one per BusRouteInfo handed to bindPages, with a
 * header, dot indicator, loading spinner and menu. onCreateView builds the views; loadArguments
 * then reads the line and stop ids and starts an initial load through BusLineLoadCallback.
 * onResume and onPause start and stop the realtime request, the push listener and location updates
 * as a pair. getBusLine reads the current page's line, and sharing, timetable, error report and
 * the selection callback all read from it. requestTask holds the most recently started updater so
 * cancelRequest can stop either kind.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.data.state.RouteUtil;
import com.tencent.common.data.cache.ImageCacheManager;
import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.common.bus.line.RouteLineUpdater;
import com.tencent.common.route.model.LineIdQuery;
import com.tencent.common.location.EventListener;
import com.tencent.common.monitor.ForegroundMonitor;
import com.tencent.common.util.base.StringUtils;
import com.tencent.common.util.base.MainThreadHandler;
import com.tencent.common.widget.StationPagerAdapter;
import com.tencent.nettrace.NetTypeResolver;
import com.tencent.qqbus.abus.common.BaseFragment;
import com.tencent.qqbus.abus.common.QQBusReceiver;
import com.tencent.qqbus.abus.common.config.RefreshTimeStore;
import com.tencent.qqbus.abus.common.location.LocationInfo;
import com.tencent.qqbus.abus.common.location.LocationListener;
import com.tencent.qqbus.abus.common.location.LocationManager2;
import com.tencent.qqbus.abus.common.share.ShareDialog;
import com.tencent.qqbus.abus.common.share.ShareInfoProvider;
import com.tencent.qqbus.abus.common.stats.RouteDetailStats;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.ui.AbusToast;
import com.tencent.qqbus.abus.common.view.QQHeaderBar;
import com.tencent.qqbus.abus.common.view.QQLoadingView;
import com.tencent.qqbus.abus.module.city.CityCodeProvider;
import com.tencent.qqbus.abus.module.linestation.view.StationMenu;
import com.tencent.qqbus.resources.AnimResources;
import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.StringIds;
import com.tencent.qqbus.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class BusLineStationPage extends BaseFragment implements LocationListener {

    private View refreshView;
    QQHeaderBar headerBar;
    View focusTipView;

    StationSelectListener callback;
    String busLineId;
    private String toStopId;
    private String fromStopId;
    private ViewPager viewPager;
    /**
     * Raw list of LineStationPage; bindPages appends to it and currentPage is taken from index 0.
     */
    List pageList = new ArrayList();
    LineStationPage currentPage;
    WKIndicatorView indicatorView;

    StationMenu stationView;
    private View rootView;
    QQLoadingView loadingView;

    /**
     * Most recently started updater, from either startRealtimeRefresh or requestRealtimeData; null
     * after cancelRequest.
     */
    private RouteLineUpdater requestTask;
    private EventListener busReceiver;

    private AbusToast pagePresenter;
    boolean isStationGrey;
    /**
     * Handed to each page in bindPages. Because Boolean is immutable and this field is reassigned,
     * a page keeps the value that was current when it was bound.
     */
    Boolean realtimeRequested = Boolean.valueOf(false);
    boolean retrying;

    /**
     * Null until bindPages has set currentPage, so callers that can run before the first bind must
     * handle null.
     */
    final BusRouteInfo getBusLine() {
        if (currentPage == null) {
            return null;
        }
        return currentPage.getLine();
    }

    /**
     * 创建对应的View
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return root view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(LayoutIds.abus_station_home, container, false);
        // The toast helper is created before initViews and is shared with every page through
        // setData.
        pagePresenter = new AbusToast(getHostActivity());
        initViews();
        // stationView is a fragment field that this method does not reset, so a menu left from an
        // earlier view is dismissed when the view is rebuilt.
        if (stationView != null) {
            stationView.dismiss();
        }
        StatsReporter.isFirstToday(RouteDetailStats.detailOpenedCount);
        return rootView;
    }

    /**
     * Initial load. The query names the line with no stop and sets reverse to true, and the
     * spinner is shown until updateLoading finds the line ready. 6000L is passed where
     * requestRealtimeData passes the stored refresh time.
     */
    private void startRealtimeRefresh() {
        LineIdQuery query = new LineIdQuery();
        query.replaceLine(busLineId, null);
        query.setReverse(true);
        loadingView.setVisibility(View.VISIBLE);

        requestTask = new BusLineLoadCallback(this, 6000L);
        requestTask.updateRequest(query, true);
        requestTask.start();
    }

    /**
     * Builds one LineStationPage per route and binds them to the pager. Only the first page gets
     * the from and to stop ids; later pages get null for both. Every page receives the shared page
     * callback and the current grey and realtime flags. Data must not be empty unless pageList
     * already holds pages, since currentPage is read from index 0.
     */
    void bindPages(final ArrayList<BusRouteInfo> data) {
        List<View> pageViews = new ArrayList<View>();

        for (int i = 0; i != data.size(); i++) {
            LineStationPage page = new LineStationPage(getHostActivity());
            pageViews.add(page.getRootView());
            pageList.add(page);

            page.setStationCallback(new IntentLaunchCallback(this));
            page.setItemClickListener(new StationItemClickListener(this));
            page.pageListener = callback;
            if (i == 0) {
                page.setData(pagePresenter, isStationGrey, data.get(i), realtimeRequested,
                        fromStopId, toStopId);
            } else {
                page.setData(pagePresenter, isStationGrey, data.get(i), realtimeRequested, null, null);
            }
            page.prepareLine();
            page.refresh();

        }
        // A single route hides the indicator; two or more add that many points, e.g. three routes
        // give three dots with dot 0 selected below.
        if (data.size() >= 2) {
            indicatorView.addPoints(data.size());
        } else {
            indicatorView.setVisibility(View.GONE);
        }

        currentPage = (LineStationPage) pageList.get(0);
        indicatorView.selectPoint(0);

        StationPagerAdapter adapter = new StationPagerAdapter();
        adapter.setViews(pageViews);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

    }

    final Activity getHostActivity() {
        return activity;
    }

    void showToast(int index) {
        pagePresenter.setText(index);
        pagePresenter.show();
    }

    private void initViews() {
        viewPager = (ViewPager) rootView.findViewById(ViewIds.view_pager);
        initFocusTip();
        initHeader();
        initLoading();
        indicatorView = (WKIndicatorView) rootView.findViewById(ViewIds.indicator);

    }

    private void initFocusTip() {
        focusTipView = rootView.findViewById(ViewIds.toast_not_set_focus_stop);
        focusTipView.setVisibility(View.GONE);
        View closeView = focusTipView.findViewById(ViewIds.close);
        closeView.setOnClickListener(new FocusTipsClickListener(this));
    }

    /**
     * The tip is visible only when a line is loaded, its from-stop id is empty and the stored flag
     * under the fixed key is false; every other case hides it.
     */
    private void updateFocusTip() {
        if (getBusLine() != null && StringUtils.isEmpty(getBusLine().getFromStopId())) {
            Boolean hasShowedTip = Boolean.valueOf(ImageCacheManager.getInstance().getBoolean(
                    "LINE_STATION_HAS_SHOW_SET_FOCUS_STOP_TIPS"));
            if (!hasShowedTip.booleanValue()) {
                focusTipView.setVisibility(View.VISIBLE);
            } else {
                focusTipView.setVisibility(View.GONE);
            }
        } else {
            focusTipView.setVisibility(View.GONE);
        }
    }

    final void finishPage() {
        getHostActivity().finish();
    }

    private void initHeader() {
        headerBar = (QQHeaderBar) rootView.findViewById(ViewIds.abus_headerbar_station_home);
        headerBar.setLeftClickListener(new PageButtonFourClickListener(this));
        LayoutInflater.from(getHostActivity()).inflate(
                LayoutIds.abus_station_titletoolbar, headerBar.getRightContainer());
        initRefresh();
        initMoreButton();
    }

    private void initMoreButton() {
        rootView.findViewById(ViewIds.abus_station_titlebar_more).setOnClickListener(
                new ShareClickListener(this));
    }

    private void initRefresh() {
        refreshView = rootView.findViewById(ViewIds.refresh);
        refreshView.setOnClickListener(new RealtimeCheckClickListener(this));
    }

    /**
     * The current page handles the result first, and super runs only when the page returns false.
     * currentPage must already be set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!currentPage.onActivityResult(requestCode, resultCode, data)){
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initLoading() {
        loadingView = (QQLoadingView) rootView.findViewById(ViewIds.loading);
    }

    final void initStationView() {
        stationView = new StationMenu(getHostActivity(), rootView);
        stationView.setOffAlertListener(new RefreshClickListener(this));
        stationView.setMapListener(new PageButtonOneClickListener(this));
        stationView.setShareListener(new PageButtonTwoClickListener(this));
        stationView.setDataErrorListener(new PageButtonThreeClickListener(this));
        stationView.setInfoListener(new PageRefreshClickListener(this));
    }

    /**
     * Needs a loaded line, since getBusLine() is dereferenced without a check.
     */
    final void openTimeTable() {
        Intent intent = new Intent();
        intent.setClass(getHostActivity(), StationTimeTableActivity.class);
        intent.putExtra("EXTRA_BUS_LINE_ID", getBusLine().getLineId());
        startActivity(intent);
    }

    /**
     * Slides the report screen in from the bottom; ErrorReportActivity plays slide_out_bottom when
     * it closes.
     */
    protected void openErrorReport() {
        Intent intent = new Intent();
        intent.setClass(getHostActivity(), ErrorReportActivity.class);
        intent.putExtra("BUS_LINE_ID", getBusLine().getLineId());
        intent.putExtra("BUS_LINE_NAME", getBusLine().getLineName());
        startActivity(intent);
        getHostActivity().overridePendingTransition(AnimResources.slide_in_bottom,
                AnimResources.no_anim);
    }

    protected void shareLine() {
        ShareDialog dialog = new ShareDialog(getHostActivity(), viewPager);
        dialog.setInfoProvider(buildShareInfo());
        dialog.show();
    }

    /**
     * Without a selected stop (index below 0), the text is built from line name and destination
     * only. With one, the text also uses the stop and a wait phrase: the generic phrase by
     * default, or the last segment's weight when RouteUtil.getLastSegment finds one. The stop's
     * name is then appended as the stopid query parameter.
     */
    private ShareInfoProvider buildShareInfo() {
        String shareTitle = getString(StringIds.abus_route_share_addr, new Object[] {
                CityCodeProvider.getSelectedCity(), getString(StringIds.app_name)
        });
        String shareURL = "http://share.example/app/rtbus/share/busline_share/index.html?uid="
                + getBusLine().getLineId();
        String shareContent = getString(
                StringIds.abus_route_share_str,
                new Object[] {
                        getBusLine().getLineName(), getBusLine().getDestination()
                });

        int stopIndex = getBusLine().getSelectedStopIndex();
        if (stopIndex >= 0) {
            String durationContent = getString(StringIds.abus_share_desc_wait);
            BusRouteMessage stop = getBusLine().getStops().get(stopIndex);
            if (stop != null && RouteUtil.getLastSegment(stop) != null) {
                durationContent = getString(StringIds.abus_route_share_wait_duration,
                        new Object[] {
                            Float.valueOf(RouteUtil.getLastSegment(stop).getWeight())
                        });

            }
            shareContent = getString(StringIds.abus_share_str, new Object[] {
                    getBusLine().getLineName(),
                    getBusLine().getDestination(),
                    stop.getCity(),
                    durationContent, });
            shareURL += "&stopid=" + stop.getName();
        }
        return new ShareInfoProvider(shareTitle, shareContent, shareURL, 0, true);
    }

    public void setCallback(StationSelectListener callback) {
        this.callback = callback;

    }

    protected void notifyStationSelected() {

        // Reports only when a listener is set and a stop is selected; a loaded line is needed
        // before this check.
        if (callback != null && getBusLine().getSelectedStopIndex() >= 0) {
            callback.onSelect(getBusLine().getLineId(), getBusLine().getSelectedStopIndex(), true);
        }
    }

    @Override
    public void onPause() {
        // Undoes onResume: dismisses the menu, drops the location listener, stops any running
        // request and removes the push listener, then tells ForegroundMonitor.
        super.onPause();
        if (stationView != null) {
            stationView.dismiss();
        }
        unregisterListeners();
        QQBusReceiver.getInstance().removeListener(busReceiver);
        ForegroundMonitor.onPause();

    }

    @Override
    public void onResume() {
        // Every resume starts a new realtime request, because registerListeners calls
        // requestRealtimeData, which cancels any previous one first.
        super.onResume();
        registerReceiver();
        ForegroundMonitor.onResume();
        registerListeners();

    }

    private void registerListeners() {
        requestRealtimeData();
        LocationManager2.getInstance().addListener(this);
    }

    private void unregisterListeners() {
        LocationManager2.getInstance().removeListener(this);
        cancelRequest();
    }

    /**
     * The receiver is created once and reused, so the reference that onResume adds is the same one
     * onPause removes.
     */
    private void registerReceiver() {
        if (busReceiver == null) {
            busReceiver = new PushMessageReceiver(this);
        }
        QQBusReceiver.getInstance().addListener(busReceiver);
    }

    /**
     * Returns false and starts nothing when arguments are null or hold no line id. Explicit stop
     * ids win over those stored on the cached line; when neither exists, the fields keep their
     * earlier values. It uses headerBar and loadingView, so it must run after onCreateView.
     */
    public boolean loadArguments(Bundle arguments) {
        if (arguments != null) {
            String lineId = arguments.getString("BUS_LINE_ID");// busLineId
            String fromStationId = arguments.getString("EXTRA_PARAM_STOP_FROM_ID");
            String toStationId = arguments.getString("EXTRA_PARAM_STOP_TO_ID");
            if (!StringUtils.isEmpty(lineId)) {
                busLineId = lineId;

                BusRouteInfo line = RouteCacheManager.getInstance().getLine(lineId);
                recordLineAccess(line);
                if (!StringUtils.isEmpty(fromStationId)) {
                    fromStopId = fromStationId;
                } else if (line != null) {
                    fromStopId = line.getFromStopId();
                }

                if (!StringUtils.isEmpty(toStationId)) {
                    toStopId = toStationId;
                } else if (line != null) {
                    toStopId = line.getToStopId();
                }

                isStationGrey = arguments.getBoolean("EXTRA_IS_SET_STATION_GREY", false);

                String msg = arguments.getString("EXTRA_MESSAGE");
                if (!StringUtils.isEmpty(msg)) {
                    headerBar.setStatus(msg, 1);
                    headerBar.showStatusBar();
                }
                startRealtimeRefresh();
                return true;
            }

        }
        return false;
    }

    /**
     * Stamps the cached line with the current time and saves it back; a line missing from the
     * cache is skipped.
     */
    private void recordLineAccess(BusRouteInfo line) {
        if (line == null) {
            return;
        }
        line.setLastAccessTime(System.currentTimeMillis());
        RouteCacheManager.getInstance().saveLine(line, true);
    }

    private void updateHeaderTitle() {
        if (getBusLine() != null) {
            headerBar.setCenterText(getBusLine().getLineName());
        } else {
            headerBar.setCenterText(getString(StringIds.abus_loading_info));

        }
    }

    /**
     * Each step reads getBusLine(), so the result reflects whichever page is current.
     */
    final void refreshViews() {
        updateHeaderTitle();
        updateFocusTip();
        updateLoading();
    }

    /**
     * The spinner stays up until a line exists and RouteUtil reports it ready with segments.
     */
    private void updateLoading() {
        if (getBusLine() == null || !RouteUtil.isReadyWithSegments(getBusLine())) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLocationChanged(LocationInfo info) {
        // Null locations are ignored. The refresh goes through MainThreadHandler.post instead of running
        // inside the callback.
        if (info != null) {
            // Each non-null fix posts its own RefreshRunnable; nothing here merges repeated
            // updates.
            MainThreadHandler.post(new RefreshRunnable(this));
        }
    }

    /**
     * Targets the line's current stop and falls back to fromStopId when that is empty; for
     * example, a line with no current stop and fromStopId "A" queries stop "A". Unlike the initial
     * load, reverse is false and filter 24 is set. Returns null before any page is bound, which
     * makes requestRealtimeData do nothing.
     */
    private LineIdQuery buildRealtimeRequest() {
        if (getBusLine() == null) {
            return null;
        }
        LineIdQuery query = new LineIdQuery();
        String targetStation = getBusLine().getCurrentStopId();
        if (StringUtils.isEmpty(targetStation)) {
            targetStation = fromStopId;
        }
        query.appendLine(getBusLine().getLineId(), targetStation, null);
        query.setReverse(false);
        query.setFilter(24);
        return query;
    }

    /**
     * With net type 0 the spinner is hidden, but the request is still built and started if a line
     * is loaded. The previous updater is stopped first, so this path never leaves two updaters
     * running, and the new one's delay comes from RefreshTimeStore.
     */
    void requestRealtimeData() {
        if (NetTypeResolver.getNetType() == 0) {
            loadingView.setVisibility(View.GONE);

        }
        LineIdQuery query = buildRealtimeRequest();
        if (query != null) {
            cancelRequest();
            realtimeRequested = Boolean.valueOf(true);
            long delay = RefreshTimeStore.loadRefreshTime(getHostActivity().getApplicationContext());
            requestTask = new NetworkRetryLoadCallback(this, delay);

            requestTask.updateRequest(query, false);
            requestTask.start();
        }

    }

    /**
     * Stops and clears the updater, so a second call does nothing.
     */
    void cancelRequest() {
        if (requestTask != null) {
            requestTask.stop();
            requestTask = null;
        }
    }

}
