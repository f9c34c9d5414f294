/*
 * Shows one walking segment that BusRouteDetailPage passes as serialized bytes, together with
 * start and end names. readIntent decodes the segment into a PageListResponse. On success, it
 * fills the title, time and distance texts, adds the segment to the map through RouteMapOverlay
 * and fits the camera to the steps' bounding box. If decoding fails, the screen closes at once.
 * Map resume, pause and release follow the activity lifecycle together with location listening.
 */
package com.tencent.qqbus.abus.discover.route.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.common.proto.MessageUtils;
import com.tencent.common.proto.message.PageListResponse;
import com.tencent.common.proto.message.PageRange;
import com.tencent.common.util.base.DisplayUtils;
import com.tencent.qqbus.abus.common.map.WKMapView;
import com.tencent.qqbus.abus.discover.route.detail.view.RouteTitleBar;
import com.tencent.qqbus.abus.main.plugin.city_check.CityCheckPlugin;
import com.tencent.bus.resid.AnimRes;
import com.tencent.bus.resid.ColorRes;
import com.tencent.bus.resid.DimenRes;
import com.tencent.bus.resid.LayoutIds;
import com.tencent.bus.resid.ResourceIds;

public class WalkNavActivity extends Activity {


    private WKMapView mapView;
    private RouteTitleBar titleBar;
    private TextView timeText;
    private TextView distanceText;

    private RouteMapOverlay mapHelper;

    private String startName;
    private String endName;

    private PageListResponse route = new PageListResponse();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(null);
        setContentView(LayoutIds.abus_walk_guide_view);
        // initViews must run first, because readIntent may call showRouteInfo, which writes to the
        // title bar and the text views.
        initViews();
        readIntent();
    }

    private void initViews() {
        mapView = (WKMapView) findViewById(ResourceIds.map_view);
        mapHelper = new RouteMapOverlay(this, mapView);
        mapView.getWidgetView().setLocateEnabled(CityCheckPlugin.isCurrentCityAvailable());

        titleBar = (RouteTitleBar) findViewById(ResourceIds.walk_guide_titlebar);

        timeText = (TextView) findViewById(ResourceIds.walk_time);
        distanceText = (TextView) findViewById(ResourceIds.walk_distance);
        titleBar.setTitleBarBackground(ColorRes.abus_color_white);
        titleBar.setLeftClickListener(new WalkNavClickListener(this));
    }

    private void readIntent() {
        Intent intent = getIntent();
        startName = intent.getStringExtra("WALK_ROUTE_START");
        endName = intent.getStringExtra("WALK_ROUTE_END");

        byte[] bytes = intent.getByteArrayExtra("WALK_ROUTE_SEGMENT");
        // A segment that does not parse closes the screen at once through finishWalk.
        if (MessageUtils.parseFrom(bytes, route)) {
            showRouteInfo();
        } else {
            finishWalk();
        }

    }

    @Override
    public void onBackPressed() {
        // finishWalk sets RESULT_OK and the fade-out transition before the default back handling
        // runs.
        finishWalk();
        super.onBackPressed();
    }

    final void finishWalk() {
        setResult(Activity.RESULT_OK);
        finish();
        // This runs after finish so the closing screen fades out, matching the fade-in that
        // BusRouteDetailPage uses when it opens this screen.
        overridePendingTransition(AnimRes.no_anim, AnimRes.fade_out);
    }

    private void showRouteInfo() {
        titleBar.setFromTo(startName, endName);

        // getCount fills the time text with the minutes suffix, and getType fills the distance
        // text with the metres suffix. A zero value leaves that view's text as it was.
        int count = route.getCount();
        if (count != 0) {
            timeText.setText(count + "分钟");
        }

        int distance = route.getType();
        if (distance != 0) {
            distanceText.setText(distance + "米");
        }

        drawRoute();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.resumeWithFade();
        mapView.getLocationOverlay().startListen();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.pause();
        mapView.getLocationOverlay().stopListen();
    }

    @Override
    public void onDestroy() {
        mapView.release();
        super.onDestroy();
    }

    private void drawRoute() {
        mapHelper.addSegment(route);
        // This computes the bounding box of all steps, using each step's end index as x and its
        // start index as y. Steps must not be empty, because the first one is read
        // unconditionally. For example, (end, start) pairs (5, 10), (2, 14), (7, 8) give left 2,
        // right 7, top 8 and bottom 14.
        PageRange first = (PageRange) route.getSteps().get(0);
        int left = first.getEndIndex();
        int top = first.getStartIndex();
        int right = left;
        int bottom = top;

        for (int i = 1; i <= route.getSteps().size() - 1; i++) {
            int currentLeft = ((PageRange) route.getSteps().get(i)).getEndIndex();
            int currentTop = ((PageRange) route.getSteps().get(i)).getStartIndex();
            left = Math.min(left, currentLeft);
            right = Math.max(right, currentLeft);
            top = Math.min(top, currentTop);
            bottom = Math.max(bottom, currentTop);
        }

        Rect extra = new Rect(left, top, right, bottom);
        mapView.getMapController().animateTo(extra, getMapPadding(), true, null);
    }

    private int getNavHeight() {
        return (int) getResources().getDimension(DimenRes.walk_nav_height);
    }

    private int getSearchBarHeight() {
        return (int) getResources().getDimension(DimenRes.abus_searchbar_height);
    }

    private Rect getMapPadding() {
        // The top is the nav height plus 40 dp, the bottom is the search bar height plus 40 dp,
        // and each side is 40 dp.
        Rect padding = new Rect(0, getNavHeight(), 0, getSearchBarHeight());
        int paddingSize = (int) DisplayUtils.dpToPx(this, 40.0F);
        int horizontalPadding = (int) DisplayUtils.dpToPx(this, 40.0F);
        padding.left += horizontalPadding;
        padding.right += horizontalPadding;
        padding.top += paddingSize;
        padding.bottom += horizontalPadding;
        return padding;
    }
}
