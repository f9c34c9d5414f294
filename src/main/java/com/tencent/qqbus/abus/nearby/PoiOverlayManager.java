/*
 * Keeps map markers in step with the nearby search results. addPois draws a normal marker for each
 * POI name not yet shown, optionally only inside the visible bounds, and records it in markers,
 * markerPoiMap and poiIds; removeMarker and clear update all three together. Markers that have
 * left the bounds are dropped at the start of the next addPois. A marker click reaches
 * PoiClickHandler, which calls selectMarker to swap that marker for one focus label in poiOverlay
 * while the previously chosen marker is shown again. The margin methods shrink the map widget and
 * its padding, either at once or 100 ms later.
 */
package com.tencent.qqbus.abus.nearby;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bus.resid.LayoutIds;
import com.tencent.bus.resid.ResourceIds;
import com.tencent.common.map.tencent.TencentMarkerHandle;
import com.tencent.common.overlay.ItemFilter;
import com.tencent.common.overlay.MapItem;
import com.tencent.common.protocol.Detail;
import com.tencent.common.widget.QQSelectLayout;
import com.tencent.qqbus.abus.common.map.WKMapView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 管理附近搜索结果兴趣点标记的类
 */
public class PoiOverlayManager {
    // 所有的兴趣点标记
    private List markers = new CopyOnWriteArrayList();
    // poi与marker的关联表
    Map markerPoiMap = new HashMap();
    /**
     * Names of POIs that already have a marker; duplicates are detected by name, so two POIs
     * sharing a name get one marker.
     */
    private HashSet poiIds = new HashSet();

    protected WKMapView mapView;
    /**
     * The single focus label for the selected POI; it is null before any selection and after
     * clear.
     */
    private TencentMarkerHandle poiOverlay;

    /**
     * The normal marker hidden while its focus label is shown.
     */
    private MapItem selectedMarker = null;
    private ArrayList pendingPois = new ArrayList();
    private Context context;
    /**
     * Field initializers run before the constructor body, so this is ready when it is registered
     * below.
     */
    ItemFilter mapListener = new PoiClickHandler(this);
    PoiSelectListener poiSelectListener;

    public PoiOverlayManager(WKMapView mapView, Context context) {
        this.mapView = mapView;
        this.context = context;
        // 注册地图标记点的点击监听器
        mapView.getMapController().setMarkerClickListener(mapListener);
    }

    /**
     * Releases the map view; the marker bookkeeping in this class is left as it is.
     */
    public void refresh() {
        mapView.release();
    }

    public void setPoiSelectListener(PoiSelectListener listener) {
        poiSelectListener = listener;
    }

    /**
     * Removes the old focus label first, so at most one exists. The previous marker is shown again
     * before the new one is hidden, so choosing the same marker twice leaves it hidden.
     */
    void selectMarker(MapItem marker, Detail poi) {
        // 先把之前标记的兴趣点标签移除地图
        if (poiOverlay != null) {
            mapView.getMapController().removeItem(poiOverlay);
        }

        // 对当前点击的兴趣点创建标签视图，并添加到地图上
        // 根据等级选择不同样式的Label
        if (poi.getRank() == 1) {
            poiOverlay = (TencentMarkerHandle) mapView.getMapController().addMarker(poi.getAttachment(),
                    createFocusMarkerView(1), 1, 16);
        } else {
            poiOverlay = (TencentMarkerHandle) mapView.getMapController().addMarker(poi.getAttachment(),
                    createFocusMarkerView(0), 1, 16);

        }
        // 显示上一次点击的兴趣点的marker
        if (selectedMarker != null) {
            mapView.getMapController().showMarker(selectedMarker);
        }

        // 隐藏当前选中兴趣点的普通标记
        mapView.getMapController().hideMarker(marker);
        selectedMarker = marker;
    }

    /** 设置视图的margin和地图padding */
    void setBottomMargin(int bottomMargin) {
        View mapwdiget = mapView.getWidgetView();
        // The widget's layout params must be MarginLayoutParams for this cast to succeed.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mapwdiget.getLayoutParams();
        // The same value is also set as the map's bottom padding just below, so the visible map
        // area and the widget edge agree.
        params.bottomMargin = bottomMargin;
        mapwdiget.requestLayout();

        // 更新地图的底部边距
        mapView.getMapController().setPadding(new Rect(0, 0, 0, bottomMargin));
    }

    // 延迟设置底部间距
    void setBottomMarginDelayed(int bottomMargin) {
        mapView.postDelayed(new PoiDelayedMarginTask(this, bottomMargin), 100);
    }

    void addPois(List pois, boolean onlyOnScreen) {
        // 移除已经超出屏幕之外的兴趣点
        removeOutOfBoundsMarkers();

        // Bounds are read after the out-of-bounds removal and reused for every POI in the list.
        Rect rect = mapView.getMapController().getBounds();
        for (Iterator poiItr = pois.iterator(); poiItr.hasNext();) {
            Detail poi = (Detail) poiItr.next();
            // 如果不显示屏幕之外的poi，则把它们过滤掉
            if (onlyOnScreen) {
                // Longitude is compared as x and latitude as y; POIs outside the bounds are
                // skipped only when onlyOnScreen is true.
                if (!rect.contains(poi.getAttachment().getLongitude(), poi.getAttachment().getLatitude())) {
                    continue;
                }
            }
            // 已经显示过 直接跳过
            if (!poiIds.contains(poi.getName())) {
                // 根据poi等级选择不同的普通Label
                View poiMarkerView = null;
                if (poi.getRank() == 1) {
                    poiMarkerView = createNormalMarkerView(1);
                } else {
                    poiMarkerView = createNormalMarkerView(0);
                }
                MapItem marker = mapView.getMapController().addMarker(poi.getAttachment(), poiMarkerView, 1, 1, false);
                markers.add(marker);
                markerPoiMap.put(marker, poi);
                // The name is recorded right away, so a later duplicate in the same list is
                // skipped too.
                poiIds.add(poi.getName());
            }
        }

        // The location overlay is refreshed once after the whole batch, not for each marker.
        mapView.getLocationOverlay().refreshMarkers();
    }

    private View createNormalMarkerView(int rank) {
        View poiMarkerView = LayoutInflater.from(context).inflate(LayoutIds.abus_nearby_map_poi_normal, null);
        QQSelectLayout selector = (QQSelectLayout) poiMarkerView.findViewById(ResourceIds.icon_selector);
        selector.selectChild(rank);
        return poiMarkerView;
    }

    private View createFocusMarkerView(int rank) {
        View poiMarkerView = LayoutInflater.from(context).inflate(LayoutIds.abus_nearby_map_poi_focus, null);
        QQSelectLayout selector = (QQSelectLayout) poiMarkerView.findViewById(ResourceIds.icon_selector);
        selector.selectChild(rank);
        return poiMarkerView;
    }

    // 移除已经超出屏幕之外的兴趣点标记
    private void removeOutOfBoundsMarkers() {
        if (!markers.isEmpty()) {
            Rect rect = mapView.getMapController().getBounds();
            // Walks from the end so that removing an entry does not shift the indexes still to be
            // visited.
            for (int i1 = markers.size() - 1; i1 >= 0; i1--) {
                MapItem marker = (MapItem) markers.get(i1);
                Detail poi = (Detail) markerPoiMap.get(marker);
                if (!rect.contains(poi.getAttachment().getLongitude(), poi.getAttachment().getLatitude())) {
                    removeMarker(marker);
                }
            }
        }
    }

    // 从所有维护的变量中移除marker
    private void removeMarker(MapItem marker) {
        if (marker != null) {
            mapView.getMapController().removeItem(marker);
            Detail poi = (Detail) markerPoiMap.get(marker);
            // Freeing the name lets the POI get a new marker when it comes back into view.
            poiIds.remove(poi.getName());
            markerPoiMap.remove(marker);
            markers.remove(marker);
        }
    }

    /** 添加等待的poi数据 */
    public void addPendingPois(ArrayList pois) {
        pendingPois.addAll(pois);
    }

    /** 选中指定位置的兴趣点 */
    public void selectMarkerAt(int position, Detail poi) {
        // Positions index markers in their current order; a position past the end is ignored.
        if (position < markers.size()) {
            selectMarker((MapItem) markers.get(position), poi);
        }
    }

    /** 清空所有的兴趣点信息 */
    public void clear() {
        pendingPois.clear();
        // Removes markers from the back so that each index stays valid while the list shrinks.
        for (int i1 = markers.size() - 1; i1 >= 0; i1--) {
            removeMarker((MapItem) markers.get(i1));
        }
        if (poiOverlay != null) {
            mapView.getMapController().removeItem(poiOverlay);
            poiOverlay = null;
        }
        // Reset so the next selectMarker has no earlier marker to show again.
        selectedMarker = null;
    }

    /** 隐藏所有兴趣点标记 */
    public void hideMarkers() {
        mapView.getMapController().hideMarkers(markers, true);
        mapView.getMapController().hideMarker(poiOverlay);
    }

    /** 显示所有兴趣点标记 */
    public void showMarkers() {
        mapView.getMapController().showMarkers(markers, true);
        mapView.getMapController().showMarker(poiOverlay);
    }
}
