/*
 * Draws a transit route on a map view as polylines and point markers, and removes them again when
 * another route is shown. Polylines are kept in overlayMarkers and point markers in overlays, so
 * showRoute can take off exactly what it drew before. MapZoomListener is registered on the map in
 * the constructor and walks overlayMarkers to toggle polyline detail with zoom. addSegment draws a
 * single segment without clearing anything.
 */
package com.tencent.qqbus.abus.discover.route.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.overlay.BitmapUtils;
import com.tencent.common.overlay.ItemListener;
import com.tencent.common.overlay.MapItem;
import com.tencent.common.overlay.OverlayListener;
import com.tencent.common.bus.geometry.BusRouteSegment;
import com.tencent.common.proto.message.PageListResponse;
import com.tencent.common.proto.message.PageRange;
import com.tencent.common.proto.message.Route;
import com.tencent.common.proto.message.Route2;
import com.tencent.common.proto.message.SearchResponse;
import com.tencent.common.proto.message.TravelMode;
import com.tencent.qqbus.abus.common.map.WKMapView;
import com.tencent.qqbus.abus.common.map.mapwraper.MapConfig;
import com.tencent.qqbus.abus.common.map.mapwraper.MapType;
import com.tencent.bus.resid.DrawableRes;
import com.tencent.bus.resid.LayoutIds;
import com.tencent.bus.resid.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class RouteMapOverlay {
    private Context context = null;
    private OverlayListener zoomListener = new MapZoomListener(this);
    /**
     * Polylines of the current route; MapZoomListener iterates this list.
     */
    List overlayMarkers = new ArrayList();
    /**
     * Station icons, bubbles and end markers of the current route.
     */
    private List overlays = new ArrayList();
    WKMapView mapView = null;

    public RouteMapOverlay(Context context, WKMapView mapView) {
        this.context = context;
        this.mapView = mapView;
        mapView.setListener(this.zoomListener);
    }

    public void showRoute(Route route) {
        // Removing and clearing both lists first stops repeated calls from stacking routes on the
        // map.
        this.mapView.getMapController().removePolylines(this.overlayMarkers);
        this.overlayMarkers.clear();
        this.mapView.getMapController().removeMarkers(this.overlays);
        this.overlays.clear();
        addPolylines(route);
        addSegmentMarkers(route);
    }

    /**
     * Places icons and name bubbles at the boarding and alighting points of bus segments, then
     * icons at the route's start and end plus an end marker there. startPoint is the first point
     * of the first walk or marked bus segment, and endPoint is the last point of the last segment;
     * a WALK route takes both from its own steps.
     */
    private void addSegmentMarkers(Route route) {
        int i = 0;
        PageRange startPoint = null;
        PageRange endPoint = null;
        String lastStation = "";
        int size = route.getSegments().size();
        if (route.getType() == TravelMode.WALK) {
            if (startPoint == null) {
                startPoint = (PageRange) route.getSteps().get(0);
            }
            endPoint = (PageRange) route.getSteps().get(route.getSteps().size() - 1);
        } else {
            while (i != size) {
                Route2 segment = (Route2) route.getSegments().get(i);
                if (segment instanceof PageListResponse) {
                    if (startPoint == null) {
                        startPoint = (PageRange) segment.getSteps().get(0);
                    }
                    endPoint = (PageRange) segment.getSteps().get(segment.getSteps().size() - 1);
                } else {
                    // Any segment that is not a walk is handled as a bus segment.
                    SearchResponse busSegment = (SearchResponse) segment;
                    // Skipped when this description equals lastStation, the notes value saved by
                    // an earlier bus segment.
                    if (!busSegment.getSummary().getDescription().equals(lastStation)) {
                        addStationIcon((PageRange) segment.getSteps().get(0));
                        addStationBubble((PageRange) segment.getSteps().get(0), busSegment.getSummary().getName2());
                        if (startPoint == null) {
                            startPoint = (PageRange) segment.getSteps().get(0);
                        }
                    }
                    endPoint = (PageRange) segment.getSteps().get(segment.getSteps().size() - 1);
                    if (!busSegment.getSummary().getLabel2().equals(route.getStart().getNick())) {
                        lastStation = busSegment.getSummary().getNotes();
                    }
                    // Every bus segment gets an icon and a bubble titled with label2 at its last
                    // point.
                    addStationIcon(endPoint);
                    addStationBubble(endPoint, busSegment.getSummary().getLabel2());
                }
                i++;
            }
        }
        // Start and end get an icon here even when the loop already placed one at the same point.
        addStationIcon(startPoint);
        addStationIcon(endPoint);
        addEndMarker(endPoint);
    }

    /**
     * A WALK route becomes one walking-style polyline over its steps; otherwise bus segments use
     * style 0 and walk segments style 1, both via BusRouteSegment points, and other segment types
     * are skipped.
     */
    private void addPolylines(Route route) {
        if (route.getType() == TravelMode.WALK) {
            this.overlayMarkers.add(createPolyline(route.getSteps(), 1));
            return;
        }
        for (int i = 0; i != route.getSegments().size(); i++) {
            ItemListener marker;
            Route2 segment = (Route2) route.getSegments().get(i);
            if (segment instanceof SearchResponse) {
                marker = createPolyline(new BusRouteSegment(segment.getSteps()).points, 0);
            } else if (segment instanceof PageListResponse) {
                marker = createPolyline(new BusRouteSegment(segment.getSteps()).points, 1);
            } else {
                marker = null;
            }
            // createPolyline returns null for empty points or an unhandled map type, and such
            // segments add nothing.
            if (marker != null) {
                this.overlayMarkers.add(marker);
            }
        }
    }

    /**
     * Draws one segment in bus style with icons at its first and last steps and an end marker, on
     * top of whatever is already drawn; a segment without steps draws nothing.
     */
    public void addSegment(Route2 route) {
        int count = route.getSteps().size();
        if (count > 0) {
            ItemListener marker = createPolyline(route.getSteps(), 0);
            this.overlayMarkers.add(marker);
            addStationIcon((PageRange) route.getSteps().get(0));
            addStationIcon((PageRange) route.getSteps().get(count - 1));
            addEndMarker((PageRange) route.getSteps().get(count - 1));
        }
    }

    private void addStationIcon(PageRange point) {
        MapItem marker = this.mapView.getMapController().addBitmapMarker(point, BitmapUtils.loadResourceBitmap(this.context, DrawableRes.icon_busline_station), 1, 1);
        // Every point marker goes into overlays so the next showRoute removes it.
        this.overlays.add(marker);
    }

    private void addStationBubble(PageRange point, String name) {
        View view = LayoutInflater.from(this.context).inflate(LayoutIds.abus_route_detail_map_station_bubble, null);
        ((TextView) view.findViewById(ResourceIds.title)).setText(name);
        MapItem marker = this.mapView.getMapController().addMarker(point, view, 4096, 16);
        this.overlays.add(marker);
    }

    private void addEndMarker(PageRange point) {
        MapItem marker = this.mapView.getMapController().addBitmapMarker(point, BitmapUtils.loadResourceBitmap(this.context, DrawableRes.marker_poi), 1, 16);
        this.overlays.add(marker);
    }

    // index 0 draws a bus segment, index 1 a walking segment
    private ItemListener createPolyline(List points, int index) {
        // AutoNavi maps get width 20 and one of two ARGB colors by style; Tencent SDK and QQ maps
        // get width 14 with color value 0 for style 0 and 5 for style 1. Null or empty points and
        // any other map type give null.
        int color = 0;
        if (points != null && !points.isEmpty()) {
            if (MapConfig.mapType == MapType.AutoNaviMap) {
                if (index == 0) {
                    color = -16776961;
                } else if (index == 1) {
                    color = -16711936;
                }
                // points is cast to ArrayList, so callers have to pass one.
                return this.mapView.getMapController().addPolyline((ArrayList) points, color, 20.0f);
            }
            if (MapConfig.mapType == MapType.TencentSDKMap || MapConfig.mapType == MapType.QQMAP) {
                if (index != 0 && index == 1) {
                    color = 5;
                }
                return this.mapView.getMapController().addPolyline((ArrayList) points, color, 14.0f);
            }
        }
        return null;
    }
}
