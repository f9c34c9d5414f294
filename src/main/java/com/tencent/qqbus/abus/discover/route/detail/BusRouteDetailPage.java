/*
 * Shows the transit routes of one search. onCreate finds the views, decodes the endpoints and
 * route set from intent extras, and filters the routes with RouteFilter. If any routes remain, it
 * builds one pager page per route, each with a brief view and a detail view. The selected route is
 * drawn on the map through RouteMapOverlay, and a RouteDrawCountDown refreshes line info for the
 * current page. Only one such timer exists at a time; it is stopped in onPause and restarted in
 * onResume. Slide offsets swap the header bar and the title bar, and the listener classes beside
 * this page read and write its package-private fields.
 */
package com.tencent.qqbus.abus.discover.route.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.tencent.common.proto.MessageUtils;
import com.tencent.common.proto.message.Route;
import com.tencent.common.proto.message.Route2;
import com.tencent.common.proto.message.RouteSet;
import com.tencent.common.proto.message.SearchResponse;
import com.tencent.common.proto.message.Summary;
import com.tencent.common.protocol.Detail;
import com.tencent.common.bus.line.RouteLineUpdater;
import com.tencent.common.route.model.LineIdQuery;
import com.tencent.common.util.Logger;
import com.tencent.common.util.base.DisplayUtils;
import com.tencent.qqbus.abus.common.map.WKMapView;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.stats.TransferSchemeDetailStats;
import com.tencent.qqbus.abus.common.view.QQHeaderBar;
import com.tencent.qqbus.abus.discover.route.detail.view.BusRouteBriefView;
import com.tencent.qqbus.abus.discover.route.detail.view.BusRouteDetailView;
import com.tencent.qqbus.abus.discover.route.detail.view.RouteTitleBar;
import com.tencent.qqbus.abus.main.plugin.city_check.CityCheckPlugin;
import com.tencent.qqbus.abus.module.linestation.WKIndicatorView;
import com.tencent.qqbus.route.RouteFilter;
import com.tencent.bus.resid.AnimRes;
import com.tencent.bus.resid.DimenRes;
import com.tencent.bus.resid.LayoutIds;
import com.tencent.bus.resid.ResourceIds;
import com.tencent.bus.resid.StringIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路查询结果路线详情页面
 */
public class BusRouteDetailPage extends Activity {

    ViewPager viewPager;

    private WKMapView mapView;
    private QQHeaderBar headerBar;
    private RouteTitleBar titleBar;
    SlidingUpPanelLayout slidingLayout;
    /**
     * This is -1 until the first switch, 0 after switchToHeader and 1 after switchToTitle.
     * Starting at -1 lets whichever switch comes first run.
     */
    private int panelState = -1;

    private RouteMapOverlay mapHelper;
    private Detail fromPoint;
    private Detail toPoint;
    WKIndicatorView indicator;
    private RouteLineUpdater drawTimer;

    /**
     * Holds one inflated page per route, in the same order as routes, so a pager position indexes
     * both lists.
     */
    List routeViews = new ArrayList<>();
    private ArrayList routes = null;

    /**
     * Set by the first selectRoute call, so only the first route shown moves the camera.
     */
    boolean routeDrawn = false;
    /**
     * Holds the last offset seen by PanelSlideListener; -1 means none yet.
     */
    float panelOffset = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("BusRouteDetailPage", "onCreate");

        setContentView(LayoutIds.abus_route_detail_home);
        getWindow().setBackgroundDrawable(null);
        // The views must exist and routes must be read before showRoutes, because it uses both.
        initViews();
        readIntentExtras();
        showRoutes();
    }

    private void initViews() {
        titleBar = (RouteTitleBar) findViewById(ResourceIds.route_detail_title);
        titleBar.setLeftClickListener(new BackButtonListener(this));

        mapView = (WKMapView) findViewById(ResourceIds.map_view);
        mapHelper = new RouteMapOverlay(this, mapView);

        indicator = (WKIndicatorView) findViewById(ResourceIds.indicator);

        headerBar = (QQHeaderBar) findViewById(ResourceIds.route_detail_header);
        headerBar.setLeftClickListener(new PanelToggleListener(this));
        headerBar.setRightClickListener(new RouteSwitchListener(this));
    }

    final void finishWithResult() {
        StatsReporter.reportCount(TransferSchemeDetailStats.schemeDetailExit);
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void readIntentExtras() {
        fromPoint = new Detail();
        toPoint = new Detail();

        Intent intent = getIntent();

        byte[] fromBytes = intent.getByteArrayExtra("EXTRA_SHOW_FROM");
        byte[] toBytes = intent.getByteArrayExtra("EXTRA_SHOW_TO");

        // The parse results for the two endpoints are ignored; only the route set decides whether
        // routes gets filled.
        MessageUtils.parseFrom(fromBytes, fromPoint);
        MessageUtils.parseFrom(toBytes, toPoint);

        RouteSet filtered = new RouteSet();
        byte[] resultBytes = intent.getByteArrayExtra("EXTRA_ROUTE_RESULT");
        // routes stays null when the route set does not parse, and showRoutes then finishes the
        // page. The search type defaults to 2 when the extra is absent.
        if (MessageUtils.parseFrom(resultBytes, filtered)) {
            int searchType = intent.getIntExtra("EXTRA_ROUTE_SEARCH_TYPE", 2);
            routes = RouteFilter.filterRoutes(searchType, filtered);
        }
    }

    @Override
    public void onBackPressed() {
        // A back press while the layout reports expanded is consumed by togglePanel. The page
        // finishes with RESULT_OK only when the panel is not expanded.
        boolean panelClosed = togglePanel();
        if (panelClosed) {
            StatsReporter.reportCount(TransferSchemeDetailStats.schemeDetailBackToMap);
        } else {
            finishWithResult();
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        Logger.info("on pause");
        // drawTimer is still null if startRouteDraw never ran, for example when showRoutes
        // finished early.
        if (drawTimer != null) {
            drawTimer.stop();
        }
        mapView.pause();
        mapView.getLocationOverlay().stopListen();
        super.onPause();
    }

    private void showRoutes() {
        // With nothing to show, the page closes before any pager or indicator setup.
        if (routes == null || routes.size() == 0) {
            finish();
            return;
        }
        updateTitle();
        int selected = getIntent().getIntExtra("EXTRA_SELECT_ROUTE_INDEX", 0);
        // The selected route is drawn without animation before the pager is built, which places
        // the camera on it. Later selections only redraw the overlay, because routeDrawn is then
        // true.
        selectRoute(selected, false);
        setupViewPager(selected);
        indicator.addPoints(routes.size());
        indicator.selectPoint(selected);
        mapView.getWidgetView().setLocateEnabled(CityCheckPlugin.isCurrentCityAvailable());
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.resumeWithFade();
        mapView.getLocationOverlay().startListen();
        // onPause stopped the line refresh timer; start it again for the current route.
        if (drawTimer != null) {
            startRouteDraw(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onDestroy() {
        mapView.release();
        super.onDestroy();
    }

    private int getTitleBarHeight() {
        return (int) getResources().getDimension(DimenRes.abus_titlebar_height);
    }

    private int getBriefViewHeight() {
        return (int) getResources().getDimension(DimenRes.abus_route_brief_view_height);
    }

    private void focusRoute(Route route, boolean animation) {
        // The route bounds come from route.getExtra(). The padding keeps them clear of the title
        // bar above and the brief view below.
        Rect extra = new Rect(route.getExtra().getLeft(), route.getExtra().getTop(),
                route.getExtra().getRight(), route.getExtra().getBottom());
        mapView.getMapController().animateTo(extra, getMapPadding(), animation, null);
    }

    private Rect getMapPadding() {
        // Example: with a 100 px title bar, a 200 px brief view and 40 dp = 80 px, the result is
        // left 80, top 180, right 80, bottom 280.
        Rect padding = new Rect(0, getTitleBarHeight(), 0, getBriefViewHeight());
        int paddingSize = (int) DisplayUtils.dpToPx(this, 40.0F);
        int horizontalPadding = (int) DisplayUtils.dpToPx(this, 40.0F);
        padding.left += horizontalPadding;
        padding.right += horizontalPadding;
        padding.top += paddingSize;
        padding.bottom += horizontalPadding;
        return padding;
    }

    void openWalkNav(Route route, int position) {
        Route2 walkSegment = (Route2) route.getSegments().get(position);

        // The names fall back to the whole route's start and end. A bus segment just before the
        // walk supplies its getLabel2 as the start, and one just after supplies its getName2 as
        // the end. For segments [walk, bus, walk] at position 2, the start comes from the bus at
        // index 1 and the end stays the route end.
        int last = position - 1;
        int next = position + 1;
        String start = route.getStart().getNick();
        String end = route.getEnd().getNick();
        if (last >= 0) {
            Route2 lastRoute = (Route2) route.getSegments().get(last);
            if (lastRoute instanceof SearchResponse) {
                SearchResponse busLine = (SearchResponse) lastRoute;
                start = busLine.getSummary().getLabel2();
            }
        }
        if (next < route.getSegments().size()) {
            Route2 nextRoute = (Route2) route.getSegments().get(next);
            if (nextRoute instanceof SearchResponse) {
                SearchResponse busLine = (SearchResponse) nextRoute;
                end = busLine.getSummary().getName2();
            }
        }

        Intent walkGuide = new Intent();
        walkGuide.setClass(this, WalkNavActivity.class);
        // The walk segment is passed as serialized bytes, which WalkNavActivity decodes under the
        // same key.
        walkGuide.putExtra("WALK_ROUTE_SEGMENT", MessageUtils.toBytes(walkSegment));
        walkGuide.putExtra("WALK_ROUTE_START", start);
        walkGuide.putExtra("WALK_ROUTE_END", end);
        startActivity(walkGuide);
        overridePendingTransition(AnimRes.fade_in, AnimRes.no_anim);
    }

    private void bindRouteDetail(View view, Route route) {
        BusRouteDetailView detail = (BusRouteDetailView) view.findViewById(ResourceIds.route_detail);
        // Both listeners read the clicked view's tag as a segment index into this route.
        detail.setWalkClickListener(new RouteDetailClickListener(this, route));
        detail.setBusClickListener(new BusLineClickListener(this, route));
        detail.setRoute(route);
    }

    private void bindRouteBrief(int position, View view) {
        BusRouteBriefView briefView = (BusRouteBriefView) view.findViewById(ResourceIds.route_brief);
        briefView.setRoute(getRoute(position));
        briefView.setOnClickListener(new PanelToggleClickListener(this));
    }

    final boolean togglePanel() {
        boolean closed = false;
        if (slidingLayout.isExpanded()) {
            slidingLayout.e();
            closed = true;
        }
        return closed;
    }

    private void animateView(View view, int animation, boolean show) {
        // The attached animation is cleared first so that the new animation replaces any one still
        // running on the view.
        if (view.getAnimation() != null) {
            view.clearAnimation();
        }
        Animation slide = AnimationUtils.loadAnimation(BusRouteDetailPage.this, animation);
        slide.setAnimationListener(new SegmentVisibilityAnimationListener(this, view, show));
        view.startAnimation(slide);
    }

    private BusRouteDetailView getRouteDetailView(int position) {
        return (BusRouteDetailView) ((View) routeViews.get(position)).findViewById(ResourceIds.route_detail);
    }

    private Route getRoute(int position) {
        // Returns null when routes is null or the position is at or past the end.
        return (routes != null && position < routes.size()) ? ((Route) routes.get(position)) : null;
    }

    private void setupViewPager(int selected) {
        initSlidingPanel();

        viewPager = (ViewPager) findViewById(ResourceIds.viewpager);
        // Page i is built from route i, which keeps pager positions, routeViews and routes
        // aligned.
        for (int i = 0; i != routes.size(); i++) {
            View page = View.inflate(this, LayoutIds.abus_route_detail_slidingdrawer, null);
            bindRouteBrief(i, page);
            Route route = (Route) routes.get(i);
            bindRouteDetail(page, route);
            routeViews.add(page);
        }
        viewPager.setAdapter(new RoutePagerAdapter(this));
        viewPager.setCurrentItem(selected);
        // The page-change listener is attached after setCurrentItem, so the initial selection
        // never reaches it; line drawing for that page starts here instead.
        startRouteDraw(selected);
        viewPager.setOnPageChangeListener(new RoutePageChangeListener(this));
    }

    private void initSlidingPanel() {
        slidingLayout = (SlidingUpPanelLayout) findViewById(ResourceIds.sliding_layout);
        slidingLayout.a(new PanelSlideListener(this));
    }

    void selectRoute(int selected, boolean animation) {

        Route route = getRoute(selected);
        if (!routeDrawn) {
            routeDrawn = true;
            focusRoute(route, animation);
        }

        mapHelper.showRoute(route);
    }

    final void switchToHeader() {
        // The state check stops repeated slide events from restarting the same animations.
        if (panelState != 0) {
            panelState = 0;
            animateView(titleBar, AnimRes.fade_out, false);
            animateView(headerBar, AnimRes.slide_in_top, true);
        }
    }

    final void switchToTitle() {
        if (panelState != 1) {
            panelState = 1;
            // The expand stat is counted once per change to title mode, not once per slide event.
            StatsReporter.reportCount(TransferSchemeDetailStats.schemeDetailExpandText);
            animateView(titleBar, AnimRes.fade_in, true);
            animateView(headerBar, AnimRes.slide_out_top, false);
        }
    }

    final void startRouteDraw(int position) {
        Route route = getRoute(position);
        BusRouteDetailView routeDetailView = getRouteDetailView(position);

        LineIdQuery query = new LineIdQuery();
        List indexList = new ArrayList();
        // Each bus segment adds its main line and every alternative line from getDetails to one
        // query, and adds its own index to indexList. For example, segments [walk, bus, walk, bus]
        // give indexList [1, 3].
        for (int i = 0; i < route.getSegments().size(); i++) {
            Route2 segment = (Route2) route.getSegments().get(i);
            if (segment instanceof SearchResponse) {
                // bus line
                SearchResponse busLine = (SearchResponse) segment;
                query.addLine(busLine.getSummary().getName(), busLine.getSummary().getDescription());
                for (Summary summary : (ArrayList<Summary>) busLine.getDetails()) {
                    query.addLine(summary.getName(), summary.getDescription());
                }

                indexList.add(i);
            }
        }

        // Any running timer is stopped first, so only one refresh loop feeds the detail views
        // across page switches and refresh clicks.
        if (drawTimer != null) {
            drawTimer.stop();
            drawTimer = null;
        }

        // 10 * 1000 = 10000 ms, which is passed to RouteLineUpdater as its delay.
        long delayMillis = 10 * 1000;
        drawTimer = new RouteDrawCountDown(this, delayMillis, indexList, routeDetailView, route);
        drawTimer.updateRequest(query, true);
        drawTimer.start();

    }

    private void updateTitle() {
        String fromName = "";
        if (fromPoint != null) {
            // Rank -2 shows the localized location string in place of the nick.
            if (fromPoint.getRank() == -2) {
                fromName = getString(StringIds.location);
            } else {
                fromName = fromPoint.getNick();
            }
        }
        String toName = "";
        if (toPoint != null) {
            if (toPoint.getRank() == -2) {
                toName = getString(StringIds.location);
            } else {
                toName = toPoint.getNick();
            }
        }
        titleBar.setFromTo(fromName, toName);
    }


}
