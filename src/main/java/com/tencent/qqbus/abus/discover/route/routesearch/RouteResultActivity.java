/*
 * Route result screen: onCreate reads both endpoints from the intent, builds the views and starts
 * a search at once. searchRoute merges the endpoints held by the input box, validateAndSearch
 * checks that both are filled, and startRouteSearch fills in current-location endpoints before
 * sending a RouteRequest whose callback holds this activity. setResultState switches between the
 * list and the no-result view, and a tapped list item opens walk navigation or the bus detail
 * page. Only one request is kept at a time; a new search or a back press cancels the pending one.
 */
package com.tencent.qqbus.abus.discover.route.routesearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.tencent.bus.resid.AnimRes;
import com.tencent.bus.resid.LayoutIds;
import com.tencent.bus.resid.ResourceIds;
import com.tencent.bus.resid.StringIds;
import com.tencent.common.adapter.ListAdapter2;
import com.tencent.common.proto.MessageUtils;
import com.tencent.common.proto.message.PageListResponse;
import com.tencent.common.proto.message.Route;
import com.tencent.common.proto.message.RouteSet;
import com.tencent.common.proto.message.TravelMode;
import com.tencent.common.protocol.Detail;
import com.tencent.common.util.base.StringUtils;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.stats.TransferSchemeResultStats;
import com.tencent.qqbus.abus.common.location.LocationInfo;
import com.tencent.qqbus.abus.common.location.LocationManager2;
import com.tencent.qqbus.abus.common.ui.AbusToast;
import com.tencent.qqbus.abus.common.view.QQHeaderBar;
import com.tencent.qqbus.abus.common.view.QQLoadingView;
import com.tencent.qqbus.abus.discover.route.detail.BusRouteDetailPage;
import com.tencent.qqbus.abus.discover.route.detail.WalkNavActivity;
import com.tencent.qqbus.abus.discover.route.routesearch.view.WKRouteInputBoxView;
import com.tencent.qqbus.abus.module.city.CityCodeProvider;
import com.tencent.qqbus.route.RouteRequest;

import java.util.ArrayList;

public class RouteResultActivity extends Activity {
    /**
     * A rank of -2 marks an endpoint that stands for the device's current location;
     * fillCurrentLocation and recordHistory both test for it.
     */
    protected Detail fromPoint;
    protected Detail toPoint;
    private ListAdapter2 adapter;
    private RouteRequest routeSearcher;
    private WKRouteInputBoxView inputBox;
    private ListView routeListView;
    private View noResultView;
    private QQLoadingView loadingView;
    /**
     * Stats source tag, "0" by default; it becomes "1" once a detail or walk page started here
     * returns, and is sent with every route-click report.
     */
    private String source = "0";
    /**
     * Package-visible so the search callback can store the result; openBusDetail serializes it
     * whole for the detail page.
     */
    RouteSet routeResult;
    /**
     * Read from EXTRA_FADE_OUT; when true, closePage suppresses the closing animation.
     */
    private boolean fadeOut = false;
    int noIndex = 65535;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.discover_route_list);
        getWindow().setBackgroundDrawable(null);
        // The order matters: readIntent sets the endpoints and initViews creates the input box,
        // and searchRoute needs both.
        readIntent();
        initViews();
        searchRoute();
    }

    protected void readIntent() {
        fadeOut = getIntent().getBooleanExtra("EXTRA_FADE_OUT", false);
        byte[] serializeStart = getIntent().getByteArrayExtra("ROUTE_SEARCH_POI_FROM");
        fromPoint = new Detail();
        // A missing or unparsable start gets rank -2, so it is filled from the current location at
        // search time; a failed end parse leaves toPoint as a blank Detail.
        if (!MessageUtils.parseFrom(serializeStart, fromPoint)) {
            fromPoint.setRank(-2);
        }

        byte[] serializeEnd = getIntent().getByteArrayExtra("ROUTE_SEARCH_POI_END");
        toPoint = new Detail();
        MessageUtils.parseFrom(serializeEnd, toPoint);
    }

    private void initViews() {
        loadingView = (QQLoadingView) findViewById(ResourceIds.search_route_result_loading);
        noResultView = findViewById(ResourceIds.no_result_match_text);
        loadingView.setVisibility(View.GONE);
        routeListView = (ListView) findViewById(ResourceIds.route_list);
        routeListView.setAdapter(getAdapter());
        ((QQHeaderBar) findViewById(ResourceIds.abus_headerbar_discover_routlst)).setLeftClickListener(new ActivityBackClickListener(this));
        initInputBox();
        // State 2 hides both the list and the no-result view until a result arrives.
        setResultState(2);
    }

    final void closePage() {
        this.finish();
        // The transition override comes after finish, so the page closes with no animation.
        if (fadeOut) {
            this.overridePendingTransition(0, 0);
        }

    }

    @Override
    public void onBackPressed() {
        // The pending request is cancelled before the page closes.
        if (routeSearcher != null) {
            routeSearcher.cancel();
        }

        this.closePage();
    }

    private void initInputBox() {
        this.inputBox = (WKRouteInputBoxView) findViewById(ResourceIds.input_box);
        this.inputBox.setEndPointHighlighted(true);
        this.inputBox.setCompleteListener(new InputConfirmRunnable(this));
        this.inputBox.setPoiLauncher(new ActivityStarter(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        // Codes 0 and 1 belong to the detail and walk pages started here, and their return only
        // changes the stats source. Any other code goes to the input box's point picking; only a
        // non-null data intent updates the points and searches again.
        if (requestCode != 0 && requestCode != 1) {
            if (data != null) {
                setResultState(2);
                this.inputBox.onActivityResult(requestCode, responseCode, data);
                this.searchRoute();
            }
        } else {
            this.source = "1";
        }

    }

    private void searchRoute() {
        // Endpoints already chosen in the input box take precedence over those from the intent,
        // while a null one keeps the current value; both are then written back so the box and the
        // fields agree.
        if (this.inputBox.getStartPoint() != null) {
            this.fromPoint = this.inputBox.getStartPoint();
        }

        if (this.inputBox.getEndPoint() != null) {
            this.toPoint = this.inputBox.getEndPoint();
        }

        this.inputBox.setPoints(this.fromPoint, this.toPoint);
        this.validateAndSearch();
    }

    final void validateAndSearch() {
        // When the route is incomplete, the toast names the missing field: the destination hint if
        // the origin is filled, otherwise the origin hint.
        if (this.inputBox.isRouteComplete()) {
            this.startRouteSearch(this.inputBox.getStartPoint(), this.inputBox.getEndPoint());
        } else if (this.inputBox.isFromFilled()) {
            AbusToast.makeText(this, StringIds.input_to_hint, 0).show();
        } else {
            AbusToast.makeText(this, StringIds.input_from_hint, 0).show();
        }

    }

    void updateRouteList(ArrayList<Route> resultList) {
        // The list is shown even for an empty or null result; in that case the adapter is emptied
        // and the timeout hint is posted a second later.
        this.setResultState(0);
        if (resultList != null && !resultList.isEmpty()) {
            this.getAdapter().replaceItems(resultList);
        } else {
            this.showTimeoutHint();
            this.getAdapter().clearItems();
            this.getAdapter().notifyDataSetChanged();
        }

    }

    private void startRouteSearch(Detail fromPoint, Detail toPoint) {
        this.showLoading();
        // Rank -2 endpoints are filled from the last known location before sending; with no known
        // location they go out unchanged.
        fromPoint = this.fillCurrentLocation(fromPoint);
        toPoint = this.fillCurrentLocation(toPoint);
        // Only one request stays active, so the previous one is cancelled before it is replaced.
        if (this.routeSearcher != null) {
            this.routeSearcher.cancel();
        }

        this.routeSearcher = new RouteRequest(new RouteSearchCallback(this, fromPoint, toPoint));
        this.routeSearcher.requestRoute(fromPoint, toPoint);
    }

    final void recordHistory(Detail fromPoint, Detail toPoint) {
        // Current-location endpoints get the location label as their nickname before the check, so
        // they pass the non-empty name test.
        if (fromPoint.getRank() == -2) {
            fromPoint.setNick(this.getString(StringIds.location));
        }

        if (toPoint.getRank() == -2) {
            toPoint.setNick(this.getString(StringIds.location));
        }

        // A record is stored only when both points have a nickname and an attachment; the history
        // manager moves a matching record to the front instead of keeping two copies.
        if (!this.isInvalidPoint(fromPoint) && !this.isInvalidPoint(toPoint)) {
            String city = CityCodeProvider.getCityCode();
            SearchHistoryManager.getInstance().addRecord(city, fromPoint, toPoint);
        }
    }

    private boolean isInvalidPoint(Detail point) {
        return point == null || StringUtils.isEmpty(point.getNick()) || !point.hasAttachment();
    }

    private Detail fillCurrentLocation(Detail point) {
        if (point.getRank() == -2) {
            LocationInfo lastLoc = LocationManager2.getInstance().getLocation();
            if (lastLoc != null) {
                // The address becomes the nickname, with the location label as fallback when the
                // address is empty; the city code goes into alias, which history search later
                // compares with the current city.
                point.setNick(StringUtils.isEmpty(lastLoc.address) ? this.getString(StringIds.location) : lastLoc.address);
                point.setTag(lastLoc.name);
                point.setAttachment(lastLoc.latLng);
                point.setAlias(CityCodeProvider.getCityCode());
            }
        }

        return point;
    }

    private ListAdapter2 getAdapter() {
        // Created lazily so that initViews and later callers share one instance; onRouteItemClick
        // reads the field directly, which relies on initViews having called this first.
        if (this.adapter != null) {
            return this.adapter;
        } else {
            this.adapter = new ListAdapter2(new RouteListAdapter(this));
            return this.adapter;
        }
    }

    void reportRouteClick(Route route) {
        // Level 1 is reported as type 1, level 3 as type 2, and any other level as type 3, each
        // with the current source tag.
        if (route.getLevel() == 1) {
            StatsReporter.report(TransferSchemeResultStats.resultUserPreferredType, "type", "1", "source", this.source);
        } else if (route.getLevel() == 3) {
            StatsReporter.report(TransferSchemeResultStats.resultUserPreferredType, "type", "2", "source", this.source);
        } else {
            StatsReporter.report(TransferSchemeResultStats.resultUserPreferredType, "type", "3", "source", this.source);
        }

    }

    void onRouteItemClick(int position) {
        Route route = (Route) adapter.getItem(position);
        // A tapped route of any other travel mode does nothing.
        if (route.getType() == TravelMode.WALK) {
            this.openWalkNav(route);
        } else if (route.getType() == TravelMode.BUS) {
            this.openBusDetail(position);
        }
    }

    private void openBusDetail(int position) {
        Intent intent = new Intent();
        intent.setClass(this, BusRouteDetailPage.class);
        // When the result has routes, the index is shifted back by their count, so with 3 routes
        // position 5 becomes 2; otherwise the position is sent unchanged.
        intent.putExtra("EXTRA_SELECT_ROUTE_INDEX", this.routeResult.hasRoutes() ? position - this.routeResult.getRoutes().size() : position);
        intent.putExtra("EXTRA_ROUTE_RESULT", MessageUtils.toBytes(this.routeResult));
        intent.putExtra("EXTRA_ROUTE_SEARCH_TYPE", 2);
        intent.putExtra("EXTRA_SHOW_FROM", MessageUtils.toBytes(this.fromPoint));
        intent.putExtra("EXTRA_SHOW_TO", MessageUtils.toBytes(this.toPoint));
        // Request code 0 lets onActivityResult recognise the return from this page.
        this.startActivityForResult(intent, 0);
    }

    private void openWalkNav(Route route) {
        // The walk route is packed into a PageListResponse: count holds the start index, type
        // the end index and steps the steps.
        PageListResponse segment = new PageListResponse();
        segment.setCount(route.getStartIndex());
        segment.setType(route.getEndIndex());
        segment.setSteps(route.getSteps());
        Intent intent = new Intent();
        intent.setClass(this, WalkNavActivity.class);
        intent.putExtra("WALK_ROUTE_SEGMENT", MessageUtils.toBytes(segment));
        intent.putExtra("WALK_ROUTE_START", route.getStart().getNick());
        intent.putExtra("WALK_ROUTE_END", route.getEnd().getNick());
        // Request code 1 marks the walk page; the fade_in resource is applied to the incoming
        // screen.
        this.startActivityForResult(intent, 1);
        this.overridePendingTransition(AnimRes.fade_in, AnimRes.no_anim);
    }

    final View inflateView(int layoutResId) {
        // Inflated with no parent, so layout params on the XML root are not applied.
        return LayoutInflater.from(this).inflate(layoutResId, null);
    }

    /**
     * new Handler binds to the calling thread's looper, and RouteResultRunnable runs one second
     * later on that thread.
     */
    final void showTimeoutHint() {
        (new Handler()).postDelayed(new RouteResultRunnable(this), 1000L);
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 0 shows the list, 1 the no-result view and 2 hides both; any other value leaves both views
     * as they are.
     */
    final void setResultState(int newState) {
        switch (newState) {
            case 0:
                this.routeListView.setVisibility(View.VISIBLE);
                this.noResultView.setVisibility(View.GONE);
                break;
            case 1:
                this.routeListView.setVisibility(View.GONE);
                this.noResultView.setVisibility(View.VISIBLE);
                break;
            case 2:
                this.routeListView.setVisibility(View.GONE);
                this.noResultView.setVisibility(View.GONE);
        }

    }
}
