/*
 * Draws a bus line and its live positions on the map through the map adapter. showStation draws
 * the static parts (route polyline, endpoint icons and a bubble per stop) only when the line id
 * differs from the last one drawn, then frames the chosen stop and replaces the focus marker.
 * drawLineMarkers and drawStopMarkers place positions using pools of reusable bitmap markers that
 * grow on demand and hide surplus markers instead of removing them. MapZoomListener toggles
 * overlay visibility from the zoom level, and MarkerClickListener uses bubbleStations to turn a
 * tapped bubble into its stop. attachListeners and detachListeners pair with the page's resume and
 * pause.
 */
package com.tencent.qqbus.abus.module.linedetail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.proto.message.PageRange;
import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.common.protocol.LocationRecord;
import com.tencent.common.protocol.Segment;
import com.tencent.common.data.geo.GeoUtil;
import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.map.tencent.TencentMapAdapter;
import com.tencent.common.overlay.BitmapUtils;
import com.tencent.common.overlay.ItemFilter;
import com.tencent.common.overlay.ItemListener;
import com.tencent.common.overlay.MapItem;
import com.tencent.common.overlay.OverlayListener;
import com.tencent.qqbus.R;
import com.tencent.qqbus.abus.common.map.WKMapView;
import com.tencent.qqbus.abus.common.map.mapwraper.MapConfig;
import com.tencent.qqbus.abus.common.map.mapwraper.MapType;
import com.tencent.qqbus.abus.main.plugin.city_check.CityCheckPlugin;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

class BusLineMapController {
    private WKMapView mapView;
    private Context context;
    /**
     * Every marker ever created for stop positions; the pool only grows, and entries not in use
     * are hidden.
     */
    private List stopMarkerPool;
    /**
     * Same pool-and-placed-list pair as for stops, here and in lineMarkers, used for segment
     * positions by drawLineMarkers.
     */
    private List lineMarkerPool;
    /**
     * The pooled markers currently placed, rebuilt by each drawStopMarkers call and reshown by
     * setOverlayVisible.
     */
    private List stopMarkers;
    private List lineMarkers;
    private List endpointMarkerPool;
    /**
     * Markers on the first and last stop, removed and rebuilt by drawEndpoints.
     */
    private List endpointMarkers;
    /**
     * Bubble markers, one per drawn stop; they are the keys of bubbleStations.
     */
    private List bubbleMarkers;
    /**
     * At most one focus marker exists at a time, because each caller removes the old one before
     * creating the next.
     */
    MapItem focusMarker;
    /**
     * Set by MapZoomListener: true when the map scale is at least 16.
     */
    boolean zoomedIn;
    OverlayListener zoomListener;
    /**
     * Last visibility applied, so setOverlayVisible acts only on a change; drawEndpoints resets it
     * to true.
     */
    boolean overlayVisible;
    /**
     * Handle of the current route polyline, removed before a new one is added.
     */
    private ItemListener routeLine;
    /**
     * Maps each bubble marker to its stop; rebuilt by drawBubbles and read on marker taps.
     */
    Map bubbleStations;
    ItemFilter markerClickListener;
    /**
     * Adapter taken from the map view once in the constructor; all drawing goes through it.
     */
    TencentMapAdapter mapController;
    /**
     * Id of the line whose static overlays are on the map; it starts empty, so the first
     * showStation always draws them.
     */
    String lastLineId;
    StationClickCallback stationClickCallback;

    public BusLineMapController(WKMapView mapView, Context context, StationClickCallback stationClickCallback) {
        // The lists are copy-on-write, so iterating one while another call changes it does not
        // throw ConcurrentModificationException.
        this.stopMarkerPool = new CopyOnWriteArrayList();
        this.lineMarkerPool = new CopyOnWriteArrayList();
        this.stopMarkers = new CopyOnWriteArrayList();
        this.lineMarkers = new CopyOnWriteArrayList();
        this.endpointMarkerPool = new CopyOnWriteArrayList();
        this.endpointMarkers = new CopyOnWriteArrayList();
        this.bubbleMarkers = new CopyOnWriteArrayList();
        this.zoomedIn = true;
        this.zoomListener = new MapZoomListener(this);
        this.overlayVisible = true;
        this.bubbleStations = new HashMap();
        this.markerClickListener = new MarkerClickListener(this);
        this.lastLineId = "";
        this.mapView = mapView;
        this.context = context;
        this.stationClickCallback = stationClickCallback;
        this.mapController = this.mapView.getMapController();
    }

    private Context getContext() {
        return this.context;
    }

    /**
     * Clears the previous endpoint markers, then puts the station icon on the first and last stop.
     * With 5 stops only i = 0 and i = 4 get markers; with one stop only the first branch matches,
     * giving one marker; with no stops the loop does not run.
     */
    private void drawEndpoints(BusRouteInfo line) {
        this.mapController.removeMarkers(this.endpointMarkerPool);
        this.mapController.removeMarkers(this.endpointMarkers);
        this.endpointMarkerPool.clear();
        this.endpointMarkers.clear();

        for (int i = 0; i <= line.getStops().size() - 1; ++i) {
            BusRouteMessage stop = line.getStops().get(i);
            PageRange station = stop.getOrigin();
            Object markerItem;

            if (i == 0) {
                markerItem = this.mapController.addBitmapMarker(station,
                        BitmapUtils.loadResourceBitmap(this.getContext(), R.drawable.icon_busline_station),
                        1, 1);
                this.endpointMarkers.add((MapItem) markerItem);
            } else if (i == line.getStops().size() - 1) {
                markerItem = this.mapController.addBitmapMarker(station,
                        BitmapUtils.loadResourceBitmap(this.getContext(), R.drawable.icon_busline_station),
                        1, 1);
                this.endpointMarkers.add((MapItem) markerItem);
            }
        }

        // Fresh overlays count as visible, so a later setOverlayVisible(false) will hide the
        // polyline.
        this.overlayVisible = true;
    }

    private void removeMarker(MapItem poi) {
        if (poi != null) {
            this.mapController.removeItem(poi);
        }
    }

    /**
     * Frames the stop together with the last segment's position when the line has locations, the
     * stop has segments and that position is valid. Otherwise it falls back to framing the stop
     * and its neighbours. index must be a valid stop index.
     */
    private void zoomToStation(BusRouteInfo line, int index, Rect padding) {
        BusRouteMessage station = line.getStops().get(index);
        if (line.getLocations().size() > 0 && station.getSegments().size() > 0) {
            PageRange origin = station.getOrigin();
            Rect frame = new Rect();
            // A PageRange is read as a point here, with the end index as x and the start index as
            // y, so the frame starts as a zero-size rect on the stop.
            frame.left = frame.right = origin.getEndIndex();
            frame.top = frame.bottom = origin.getStartIndex();
            PageRange segTarget = ((Segment) station.getSegments().get(station.getSegments().size() - 1)).getVertex().getOwnerInfo();
            if (!GeoUtil.isValidPoint(segTarget)) {
                this.animateToStation(line, index, padding, (Runnable) null);
            } else {
                // union grows the frame just enough to include the segment point.
                frame.union(segTarget.getEndIndex(), segTarget.getStartIndex());
                this.mapController.animateTo(frame, padding, false, (Runnable) null);
            }
        } else {
            this.animateToStation(line, index, padding, (Runnable) null);
        }

    }

    /**
     * Frames the stop with its immediate neighbours and animates there, passing onEnd to the
     * adapter unchanged. For index 0 of 5 stops, i = -1 is skipped and stops 0 and 1 are framed;
     * for index 2, stops 1 to 3 are framed. Does nothing for a line with no stops.
     */
    public void animateToStation(BusRouteInfo line, int index, Rect padding, Runnable onEnd) {
        if (line.getStops().size() != 0) {
            Rect frame = new Rect();
            PageRange origin = line.getStops().get(index).getOrigin();
            frame.left = frame.right = origin.getEndIndex();
            frame.top = frame.bottom = origin.getStartIndex();

            for (int i = -1; i <= 1; ++i) {
                int iBias = index + i;
                if (iBias >= 0 && iBias < line.getStops().size()) {
                    PageRange bias = line.getStops().get(iBias).getOrigin();
                    frame.union(bias.getEndIndex(), bias.getStartIndex());
                }
            }

            this.mapController.animateTo(frame, padding, false, onEnd);
        }
    }

    private void drawRoutePolyline(BusRouteInfo line) {
        // Fewer than two points cannot form a line, so in that case the old polyline is left as it
        // is.
        if (line.getRoutePoints() != null && line.getRoutePoints().size() >= 2) {
            // Removes the previous polyline so that redraws do not stack lines.
            this.mapController.removePolyline(this.routeLine);

            // Colour and width depend on which map engine MapConfig selects.
            if (MapConfig.mapType == MapType.AutoNaviMap) {
                this.routeLine = this.mapController.addPolyline(line.getRoutePoints(), Color.rgb(255, 0, 0), 16.0F);
            } else if(MapConfig.mapType == MapType.TencentSDKMap || MapConfig.mapType == MapType.QQMAP) {
                this.routeLine = this.mapController.addPolyline(line.getRoutePoints(), 1, 14.0F);
            }

            this.mapController.setPolylineVisible(this.routeLine, true);
        }

    }

    /* package */ MapItem createFocusMarker(PageRange station) {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.abus_line_detail_map_station_focus, (ViewGroup) null);
        return this.mapController.addMarker(station, view, 1, 16);
    }

    /**
     * On a change to visible, the line markers, stop markers and focus marker are each hidden and
     * then shown again, and the polyline is shown. On a change to hidden, only the polyline is
     * hidden and the markers stay. Repeated calls with the same value only store it.
     */
    void setOverlayVisible(boolean visible) {
        if (visible) {
            if (!this.overlayVisible) {
                this.mapController.hideMarkers(this.lineMarkers, false);
                this.mapController.showMarkers(this.lineMarkers, false);
                this.mapController.hideMarkers(this.stopMarkers, false);
                this.mapController.showMarkers(this.stopMarkers, false);
                this.mapController.hideMarker(this.focusMarker);
                this.mapController.showMarker(this.focusMarker);
                this.mapController.setPolylineVisible(this.routeLine, true);
            }
        } else if (this.overlayVisible) {
            this.mapController.setPolylineVisible(this.routeLine, false);
        }

        this.overlayVisible = visible;
    }

    /**
     * Places one pooled marker on the vertex of each segment. Example: a pool of 2 with 3 segments
     * gives delta 1, so one marker is created at (0, 0) and then moved; a pool of 5 with 3
     * segments hides pool markers 3 and 4. The pool never shrinks, and lineMarkers ends up holding
     * exactly the markers in use.
     */
    void drawLineMarkers(List<Segment> segments) {
        int delta = segments.size() - this.lineMarkerPool.size();
        if (delta > 0) {
            for (int m = 0; m < delta; ++m) {
                Object busMarker;
                busMarker = this.mapController.addBitmapMarker(GeoUtil.createPoint(0, 0),
                        BitmapUtils.loadDrawableBitmap(this.getContext(), R.drawable.ctl_busrunning_map), 1, 1);
                this.lineMarkerPool.add(busMarker);
            }
        } else {
            // Runs from the first unused pool index up to the pool size; delta <= 0 guarantees it
            // starts no higher, so the != test ends the loop.
            for (int m = segments.size(); m != this.lineMarkerPool.size(); ++m) {
                Object busMarker = this.lineMarkerPool.get(m);
                this.mapController.hideMarker((MapItem) busMarker);
            }
        }

        int index = 0;
        this.lineMarkers.clear();

        for (Iterator iterator = segments.iterator(); iterator.hasNext(); ++index) {
            Segment segment = (Segment) iterator.next();
            LocationRecord loc = segment.getVertex();
            MapItem busMarker = (MapItem) this.lineMarkerPool.get(index);
            // Each marker is moved without animation and then shown, because a reused marker may
            // have been hidden by an earlier call.
            this.mapController.placeItem(busMarker, loc.getOwnerInfo(), false);
            this.mapController.showMarker(busMarker);
            this.lineMarkers.add(busMarker);
        }

    }

    /**
     * Same pooling as drawLineMarkers, applied to stop positions; each marker goes to its
     * location's owner point.
     */
    void drawStopMarkers(List<LocationRecord> locations) {
        int delta = locations.size() - this.stopMarkerPool.size();
        if (delta > 0) {
            for (int m = 0; m < delta; ++m) {
                Object busMarker;
                busMarker = this.mapController.addBitmapMarker(GeoUtil.createPoint(0, 0),
                        BitmapUtils.loadDrawableBitmap(this.getContext(), R.drawable.ctl_busrunning_map), 1, 1);
                this.stopMarkerPool.add(busMarker);
            }
        } else {
            for (int m = locations.size(); m != this.stopMarkerPool.size(); ++m) {
                Object busMarker = this.stopMarkerPool.get(m);
                this.mapController.hideMarker((MapItem) busMarker);
            }
        }

        int index = 0;
        this.stopMarkers.clear();

        for (Iterator iterator = locations.iterator(); iterator.hasNext(); ++index) {
            LocationRecord loc = (LocationRecord) iterator.next();
            MapItem busMarker = (MapItem) this.stopMarkerPool.get(index);
            this.mapController.placeItem(busMarker, loc.getOwnerInfo(), false);
            this.mapController.showMarker(busMarker);
            this.stopMarkers.add(busMarker);
        }

    }

    /**
     * Replaces all bubble markers. A negative stationIndex puts a bubble on every stop, and any
     * other value puts one only on that stop. Nothing is drawn when the line reports no bubbles,
     * but the old ones are still removed.
     */
    private void drawBubbles(BusRouteInfo line, int stationIndex) {
        this.mapController.removeMarkers(this.bubbleMarkers);
        this.bubbleMarkers.clear();
        // bubbleStations is cleared along with the markers, so a removed bubble no longer resolves
        // to a stop.
        this.bubbleStations.clear();
        if (line.getBubbles().size() != 0) {
            for (int i = 0; i != line.getStops().size(); ++i) {
                if (stationIndex < 0 || stationIndex == i) {
                    BusRouteMessage station = line.getStops().get(i);
                    PageRange stop = station.getOrigin();
                    station.getCity();
                    View bubbleView = LayoutInflater.from(this.getContext()).inflate(R.layout.abus_line_detail_map_station_bubble, null);
                    MapItem marker = this.mapController.addMarker(stop, bubbleView, 1, 1);
                    this.bubbleMarkers.add(marker);
                    this.bubbleStations.put(marker, station);
                }
            }
        }

    }

    /**
     * Draws the parts that depend only on the line, not on the selected stop.
     */
    void showLine(BusRouteInfo line) {
        drawRoutePolyline(line);
        drawEndpoints(line);
        drawBubbles(line, -1);
    }

    void showStation(BusRouteInfo line, int stationIndex, Rect padding) {
        // The map widget accepts input only when CityCheckPlugin reports the current city as
        // available.
        this.mapView.getWidgetView().setEnabled(CityCheckPlugin.isCurrentCityAvailable());
        // Static overlays are redrawn only when the line changes; reselecting a stop on the same
        // line just reframes the map.
        if (!this.lastLineId.equals(line.getLineId())) {
            this.showLine(line);
            this.lastLineId = line.getLineId();
        }

        this.zoomToStation(line, stationIndex, padding);
        // The old focus marker is removed first so that exactly one remains.
        this.removeMarker(this.focusMarker);
        this.focusMarker = this.createFocusMarker(line.getStops().get(stationIndex).getOrigin());
    }

    /* package */ void attachListeners() {
        // Resumes the map and location tracking and installs the zoom and marker-tap listeners;
        // detachListeners undoes each step.
        this.mapView.resume(false);
        this.mapView.getLocationOverlay().startListen();
        this.mapView.setListener(this.zoomListener);
        this.mapView.getMapController().setMarkerClickListener(this.markerClickListener);
    }

    /* package */ void detachListeners() {
        // Besides the installed listeners, this also clears the click, long-click and touch
        // listeners on the widget view.
        this.mapView.pause();
        this.mapView.getLocationOverlay().stopListen();
        this.mapView.getWidgetView().setOnClickListener((View.OnClickListener) null);
        this.mapView.getWidgetView().setOnLongClickListener(null);
        this.mapView.getWidgetView().setOnTouchListener(null);
        this.mapView.setListener((OverlayListener) null);
        this.mapView.getMapController().setMarkerClickListener((ItemFilter) null);
    }

    /* package */ void destroyMap() {
        // Called from the page's onDestroy.
        this.mapView.release();
    }



}
