/*
 * Shows one bus line on a map centred on a selected stop and keeps the positions near that stop
 * current. selectLine takes the line from the route cache, records the stop index and line id, has
 * BusLineMapController draw and frame it, fills the header and side panel, then calls
 * refreshRoute. refreshRoute replaces any running updater with a new RouteTaskCallback, whose
 * results come back through applyLine to redraw the markers. Views and the map controller are
 * built in onCreateView, so selectLine must run after it. onResume and onPause start and stop both
 * the map listeners and the updater.
 */
package com.tencent.qqbus.abus.module.linedetail;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.common.protocol.LocationRecord;
import com.tencent.common.protocol.Segment;
import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.common.bus.line.RouteLineUpdater;
import com.tencent.common.route.model.LineIdQuery;
import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.util.Logger;
import com.tencent.common.util.base.DisplayUtils;
import com.tencent.qqbus.R;
import com.tencent.qqbus.abus.common.BaseFragment;
import com.tencent.qqbus.abus.common.config.RefreshTimeStore;
import com.tencent.qqbus.abus.common.map.WKMapView;
import com.tencent.qqbus.abus.common.view.QQLoadingView;
import com.tencent.qqbus.abus.module.linestation.StationRightSubView;

import java.util.ArrayList;
import java.util.List;

public class BusLineDetailPage extends BaseFragment {
    final String TAG = "BusLineDetailPage";

    /**
     * Null until selectLine stores the id of the cached line; refreshRoute looks the line up by
     * it.
     */
    private String lineId;
    private View rootView;
    private BusLineMapController mapController;

    /**
     * Line taken from the cache at selection time; StationClickHandler resolves tapped stops to
     * indexes against it.
     */
    BusRouteInfo currentLine;
    /**
     * The single live updater: refreshRoute stops and drops the previous one before creating
     * another, and RouteTaskCallback reissues its request through this field.
     */
    RouteLineUpdater routeTask;

    private TextView lineNameView;
    private TextView stopNameView;

    /**
     * Index into the line's stops, or -1 when no stop is selected, in which case no segment
     * markers are drawn.
     */
    int selectedIndex = -1;
    StationRightSubView stationSubView;
    /**
     * Hidden on creation, shown by the refresh button, and hidden again by RouteTaskCallback when
     * a result arrives.
     */
    QQLoadingView loadingView;

    /**
     * Set by the hosting activity; BackClickForwarder reads it at click time, so it may be
     * assigned after the view exists.
     */
    public View.OnClickListener backClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView still holds the previous view here, which is null on first creation.
        Logger.info(TAG, "onCreateView:" + rootView);
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.abus_line_detail_map, container, false);
        // All three initialisers look up children of rootView, so they must follow the inflate.
        initViews();
        initMapView();
        initLoadingView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initLoadingView() {
        loadingView = (QQLoadingView) rootView.findViewById(R.id.loading);
        loadingView.setVisibility(View.GONE);
    }

    private void initMapView() {
        WKMapView mapView = (WKMapView) rootView.findViewById(R.id.map_view);
        mapController = new BusLineMapController(mapView, currentContext(), new StationClickHandler(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(TAG, "onResume");
        // Listeners and polling restart every time the page becomes visible; onPause undoes both.
        mapController.attachListeners();
        refreshRoute();
    }

    protected void initViews() {
        initButtons();
        stationSubView = (StationRightSubView) rootView.findViewById(R.id.sub_right);
    }

    private void initButtons() {
        rootView.findViewById(R.id.back).setOnClickListener(new BackClickForwarder(this));
        rootView.findViewById(R.id.refresh).setOnClickListener(new RefreshClickListener(this));
        lineNameView = (TextView) rootView.findViewById(R.id.line_name);
        stopNameView = (TextView) rootView.findViewById(R.id.stop_name);
    }

    final void refreshRoute() {
        cancelRouteTask();
        // Without a cached line for lineId nothing is requested, and the old updater stays
        // cancelled.
        BusRouteInfo line = RouteCacheManager.getInstance().getLine(lineId);
        if (line != null) {
            String stopName = null;
            // stopName stays null when no stop is selected or the index is past the end, for
            // example index 7 on a 5-stop line.
            if (selectedIndex >= 0 && selectedIndex < line.getStops().size()) {
                stopName = line.getStops().get(selectedIndex).getName();
            }
            LineIdQuery route = new LineIdQuery();
            if (line.isRouteIncomplete()) {
                route.useFilterPreset1();
            }
            route.addLine(line.getLineId(), stopName);
            route.setReverse(false);
            startRouteTask(route);
            routeTask.updateRequest(route, false);
            routeTask.start();
        }
    }


    final Context currentContext() {
        return activity;
    }

    private void startRouteTask(LineIdQuery route) {
        // The polling interval is reread from RefreshTimeStore on every refresh, so a changed
        // setting applies from the next refresh.
        routeTask = new RouteTaskCallback(this, RefreshTimeStore.loadRefreshTime(currentContext()), route);
    }

    private void cancelRouteTask() {
        if (routeTask != null) {
            routeTask.stop();
            routeTask = null;
        }
    }

    /**
     * Does nothing when id is not in the cache. index is unboxed into selectedIndex, so a null
     * index throws NullPointerException, and it must be a valid stop index for the map controller.
     */
    public void selectLine(String id, Integer index) {
        currentLine = RouteCacheManager.getInstance().getLine(id);
        if (currentLine != null) {
            this.selectedIndex = index;
            this.lineId = currentLine.getLineId();
            this.mapController.showStation(currentLine, index, createStationPadding());
            this.lineNameView.setText(currentLine.getLineName());
            this.stopNameView.setText("开往  " + currentLine.getDestination());

            // The same side-panel update is repeated by RouteTaskCallback and StationClickHandler;
            // the panel's map button is hidden each time.
            stationSubView.setData(currentLine, index, false, true);
            stationSubView.setMapButtonVisibility(View.INVISIBLE);

            refreshRoute();
        }
    }

    /**
     * Insets the map keeps around the framed stops: 30dp on the left and 80dp on the other three
     * sides, converted to pixels. The Rect starts at zero, so each += acts as plain assignment.
     */
    private Rect createStationPadding() {
        Rect padding = new Rect(0, 0, 0, 0);
        int leftPadding = (int) DisplayUtils.dpToPx(currentContext(), 30);
        int basePadding = (int) DisplayUtils.dpToPx(currentContext(), 80);
        padding.left += leftPadding;
        padding.right += basePadding;
        padding.top += basePadding;
        padding.bottom += basePadding;
        return padding;
    }

    /**
     * Entry point for fresh line data from RouteTaskCallback; it is synchronized on the page so
     * that two results cannot redraw markers at once.
     */
    synchronized void applyLine(BusRouteInfo updatedLine) {
        updateMapOverlays(updatedLine);
    }

    private void updateMapOverlays(BusRouteInfo line) {
        // Example: if the last segments are named A and B and the line's locations are titled A
        // and C, A is drawn only as a line marker and C as a stop marker, so a location matching a
        // segment name is not drawn twice.
        List<Segment> segments = getRecentStations(line);
        List<String> segNames = new ArrayList<>();
        for (Segment segment : segments) {
            segNames.add(segment.getName());
        }
        List<LocationRecord> filteredLocations = new ArrayList<>();
        for (LocationRecord loc : (ArrayList<LocationRecord>) line.getLocations()) {
            if (!segNames.contains(loc.getTitle())) {
                filteredLocations.add(loc);
            }
        }
        mapController.drawStopMarkers(filteredLocations);
        mapController.drawLineMarkers(segments);
    }

    // 取选中站点最近的三段
    private List<Segment> getRecentStations(BusRouteInfo line) {
        List<Segment> segments = new ArrayList<>();
        // selectedIndex must be -1 or a valid index into this line's stops; -1 yields an empty
        // list.
        if (selectedIndex != -1) {
            BusRouteMessage stop = line.getStops().get(selectedIndex);
            List<Segment> s = stop.getSegments();
            // With 5 segments the sublist covers indexes 2 to 4, the last three; with 3 or fewer,
            // all are kept. addAll copies them out of the sublist view.
            if (s.size() > 3) {
                segments.addAll(s.subList(s.size() - 3, s.size()));
            } else {
                segments.addAll(s);
            }
        }
        return segments;
    }


    @Override
    public void onPause() {
        super.onPause();
        Logger.info(TAG, "onPause");
        // Stops polling before the map listeners are detached, mirroring onResume.
        cancelRouteTask();
        mapController.detachListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "onDestroy");
        // Releases the map view built with this fragment's layout.
        mapController.destroyMap();
    }
}
