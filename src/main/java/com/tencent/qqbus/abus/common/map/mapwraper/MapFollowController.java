/*
 * Tracks whether the map is following the user's location. On each camera change it compares the
 * map center with LocationManager2's current fix, and a main-thread runnable then sets Follow or
 * Normal. Mode changes are broadcast to the registered listeners, which in WKMapView are the
 * location helper and the widget view. The mode starts as Follow.
 */
package com.tencent.qqbus.abus.common.map.mapwraper;

import android.os.Handler;
import android.os.Looper;

import com.tencent.common.overlay.TileInfo;
import com.tencent.common.proto.message.PageRange;
import com.tencent.qqbus.abus.common.location.LocationInfo;
import com.tencent.qqbus.abus.common.location.LocationManager2;

import java.util.ArrayList;
import java.util.List;

public class MapFollowController {
    LocateMode locateMode = LocateMode.Follow;
    /**
     * Raw list kept in registration order; duplicates are kept and are notified once per entry.
     */
    List listeners = new ArrayList();

    public void addListener( LocateModeListener l ){
        listeners.add(l);
    }

    /**
     * Setting the mode it already has notifies no one, and passing null as listener notifies every
     * registered listener.
     */
    public void setLocateMode(LocateMode locateMode, LocateModeListener listener) {
        if( this.locateMode != locateMode) {
            this.locateMode = locateMode;
            // the given listener itself is not notified
            for (LocateModeListener l : (List<LocateModeListener>)listeners){
                if( listener == null || ( listener != null && !l.equals(listener) ) ) {
                    l.onLocateModeChanged(this.locateMode);
                }
            }
        }
    }

    /**
     * Does nothing when no location fix exists yet. The decision is posted to the main looper so
     * that listeners which change views run on the UI thread, whichever thread delivered the
     * change.
     */
    public void onLocationChanged( TileInfo tileInfo ){
        PageRange coordinate = tileInfo.coordinate;
        LocationInfo locationInfo = LocationManager2.getInstance().getLocation();
        if(locationInfo!=null) {
            // offset between the map center and the current location decides the follow mode
            int deltaEast = Math.abs(coordinate.getEndIndex() - locationInfo.latLng.getEndIndex());
            // Example: a center with end index 120 and start index 40 and a fix with 115 and 38
            // give deltaEast 5 and deltaNorth 2, both under 10, so the mode becomes Follow.
            int deltaNorth = Math.abs(coordinate.getStartIndex() - locationInfo.latLng.getStartIndex());
            new Handler(Looper.getMainLooper()).post(new FollowModeUpdater( this, deltaEast, deltaNorth));
        }
    }
}
