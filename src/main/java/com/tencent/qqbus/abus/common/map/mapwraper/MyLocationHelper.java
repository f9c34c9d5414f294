/*
 * Shows the user's position as one bitmap marker on a TileLayer and turns it to match their
 * heading. startListen registers two listeners with the LocationManager2 and OrientationSensor
 * singletons, and stopListen removes them. Both listeners post messages to one handler, which
 * calls handleLocation for fixes and setMarkerRotation for compass headings. Each fix moves the
 * marker and sets highSpeed, which picks the rotation source: the fix bearing while it is set, the
 * compass otherwise. mode is set through setMode or the LocateModeListener callback, and in Follow
 * mode each fix also recenters the map.
 */
package com.tencent.qqbus.abus.common.map.mapwraper;

import android.content.Context;
import android.os.Handler;

import com.tencent.common.location.OrientationListener;
import com.tencent.common.location.OrientationSensor;
import com.tencent.common.overlay.BitmapUtils;
import com.tencent.common.overlay.MapItem;
import com.tencent.common.overlay.TileLayer;
import com.tencent.common.proto.message.PageRange;
import com.tencent.common.util.Logger;
import com.tencent.qqbus.abus.common.location.LocationInfo;
import com.tencent.qqbus.abus.common.location.LocationManager2;
import com.tencent.qqbus.resources.DrawableResources;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 我的定位图标显示
 *
 */
public class MyLocationHelper implements LocateModeListener {


    private MapItem locationMarker;
    private final String logTag = "MyLocationHelper";
    /**
     * Holds at most the location marker, because only addOrUpdateMarker adds to it and only while
     * locationMarker is null; a CopyOnWriteArrayList can be iterated while another thread changes
     * it.
     */
    private List markers = new CopyOnWriteArrayList();
    private Context context;
    ZoomFilter zoomFilter = new ZoomFilter(this);
    /**
     * Last accepted compass heading, written by CompassListener and ZoomFilter and used as the
     * starting rotation of a newly created marker.
     */
    float azimuth;
    /**
     * Built with the no-argument Handler constructor, so the thread constructing this helper must
     * have a Looper, and every handled message runs on that thread.
     */
    Handler handler = new LocationHandler(this);
    TileLayer mapController;
    com.tencent.qqbus.abus.common.location.LocationListener locationListener = new LocationListener(this);
    OrientationListener compassListener = new CompassListener(this);
    boolean highSpeed = false;
    LocateMode mode = LocateMode.Normal;

    public MyLocationHelper(Context context, TileLayer mapController) {
        this.context = context;
        this.mapController = mapController;
    }

    /**
     * Moves or creates the marker first, so setMarkerRotation below finds a marker even on the
     * very first fix.
     */
    void handleLocation(LocationInfo location) {
        if (location != null) {
            addOrUpdateMarker(location.latLng);
            // Type 2 fixes with speed at or above the threshold (10 km/h) count as high speed. The
            // rotation then comes from the bearing truncated to int, and LocationHandler ignores
            // compass messages until a later fix clears the flag.
            if (location.type == 2 && location.speed >= 2.777777671813965f) {
                // 高速时用定位数据旋转图标
                highSpeed = true;
                setMarkerRotation((int) location.bearing);
            } else {
                // 非高速时由方向传感器旋转图标
                highSpeed = false;
            }

            //跟随方式
            if (mode == LocateMode.Follow) {
                // Follow mode calls zoomTo with a fixed level of 16 on every fix.
                mapController.zoomTo(location.latLng, 16.0F, false, null);
            }
        }
    }

    private synchronized List getMarkers() {
        return markers;
    }

    /**
     * Hides and then shows the marker list on the map controller, passing false both times.
     */
    public synchronized void refreshMarkers() {
        mapController.hideMarkers(getMarkers(), false);
        mapController.showMarkers(getMarkers(), false);
    }

    public void startListen() {
        Logger.info(logTag, "startListen");
        // Dropping the old marker means the next fix creates a fresh one, rotated to the current
        // azimuth.
        clearCurrentMarker();
        LocationManager2.getInstance().addListener(locationListener);
        OrientationSensor.getInstance().addListener(compassListener);
    }

    private synchronized void clearCurrentMarker() {
        removeMarker(locationMarker);
        locationMarker = null;
    }

    /**
     * Null is ignored, so clearing before any fix has arrived does nothing.
     */
    private void removeMarker(MapItem item) {
        if (item != null) {
            markers.remove(item);
            mapController.removeItem(item);
        }
    }

    public void stopListen() {
        LocationManager2.getInstance().removeListener(locationListener);
        OrientationSensor.getInstance().removeListener(compassListener);
    }

    /**
     * The first fix creates the marker, rotated to the last accepted compass value in azimuth.
     * Later fixes only move it.
     */
    private synchronized void addOrUpdateMarker(PageRange location) {
        if (locationMarker == null) {
            locationMarker = mapController.addBitmapMarker(location, BitmapUtils.loadDrawableBitmap(context,
                    DrawableResources.ico_location_map),1, 1);
            mapController.setRotation(locationMarker, azimuth);
            markers.add(locationMarker);
        } else {
            mapController.placeItem(locationMarker, location, false);
        }
    }

    /**
     * The value is applied as the marker rotation, whether it comes from the compass azimuth or from
     * the location bearing.
     */
    void setMarkerRotation(int rotate) {
        if (locationMarker != null) {
            mapController.setRotation(locationMarker, rotate);
        }
    }

    public void setMode(LocateMode mode) {
        this.mode = mode;
    }

    @Override
    public void onLocateModeChanged(LocateMode mode) {
        setMode(mode);
    }
}
