/*
 * Singleton that shares one LocationProvider among registered LocationListeners. Adding the first
 * listener starts the provider, and each newly added listener gets the current location at once if
 * one exists. Removing a listener posts a StopLocateTask on the main thread ten seconds later,
 * which stops the provider only if no listeners remain. Provider updates arrive through
 * notifyLocationChanged, which ignores any provider but the current one, copies the coordinates
 * into HttpClient and notifies every listener. init must run before getLocation or addListener,
 * because the provider is unset until then.
 */
package com.tencent.qqbus.abus.common.location;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.tencent.common.proto.message.PageRange;
import com.tencent.common.net.HttpClient;
import com.tencent.common.util.Logger;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public class LocationManager2 {
    private static LocationManager2 instance = new LocationManager2();
    /**
     * A copy-on-write set, so notification iterates a snapshot and listeners can add or remove
     * themselves during a callback without a ConcurrentModificationException.
     */
    CopyOnWriteArraySet listeners;
    LocationProvider provider;
    /**
     * True from the first start until StopLocateTask or setProvider clears it; StopLocateTask
     * reads and writes it directly.
     */
    boolean locating;
    private LocationManager2() {
        listeners = new CopyOnWriteArraySet();
        locating = false;
    }
    public static LocationManager2 getInstance() {
        return instance;
    }
    public LocationInfo getLocation() {
        return provider.getLocation();
    }
    /**
     * Returns null when the provider has no location.
     */
    public PageRange getLocationPoint() {
        PageRange result = null;
        LocationInfo location = getLocation();
        if(location != null) {
            result = location.latLng;
        }
        return result;
    }
    public void init(Application application) {
        provider = new LbsLocationProvider(application);
    }
    /**
     * Null or the same provider is ignored. The old provider is always stopped. The new one starts
     * only while listeners exist; otherwise the locating flag is cleared.
     */
    public void setProvider(LocationProvider provider) {
        if(provider != this.provider && provider != null) {
            this.provider.stop();
            this.provider = provider;
            if(!listeners.isEmpty()) {
                this.provider.start();
            } else {
                locating = false;
            }
        }
    }
    public LocationProvider getProvider() {
        return provider;
    }
    public void notifyLocationChanged(LocationProvider provider, LocationInfo location) {
        // The identity check drops late results from a provider that setProvider has already
        // replaced.
        if(provider == this.provider) {
            saveLocation(location);
            Iterator iterator = listeners.iterator();

            while(iterator.hasNext()) {
                LocationListener listener = (LocationListener)iterator.next();
                listener.onLocationChanged(location);
            }
        }
    }
    private void saveLocation(LocationInfo locationInfo) {
        if(locationInfo != null) {
            // The start index holds latitude and the end index holds longitude, both in
            // micro-degrees.
            HttpClient.setLatitude(locationInfo.latLng.getStartIndex());
            HttpClient.setLongitude(locationInfo.latLng.getEndIndex());
        }
    }
    public synchronized void addListener(LocationListener listener) {
        if(listener != null) {
            // A duplicate registration is ignored entirely, including the immediate location
            // delivery.
            if(!listeners.contains(listener)) {
                listeners.add(listener);
                if(!locating) {
                    Logger.info("loc_debug", "mLocationProvider:startLocate");
                    locating = true;
                    provider.start();
                }
                // Gives the new listener the last known location without waiting for the next
                // update.
                LocationInfo location = getLocation();
                if(location != null) {
                    listener.onLocationChanged(location);
                }
                logListeners();
            }
        }
    }
    public synchronized void removeListener(LocationListener listener) {
        if(listener != null) {
            if(listeners.contains(listener)) {
                listeners.remove(listener);
                // stop locating later if no listener registers again meanwhile
                Handler uiHandler = new Handler(Looper.getMainLooper());
                // The 10 second delay lets a listener that registers again in time keep the
                // provider running. Each removal posts its own task, and each task checks for an
                // empty set only when it runs.
                uiHandler.postDelayed(new StopLocateTask(this), 10000);
                logListeners();
            }
        }
    }
    /**
     * Logs the listener count, followed by each listener's toString on its own line.
     */
    public void logListeners() {
        if(listeners.size() > 0) {
            Logger.info("loc_debug", "--->有" + listeners.size() + "个模块需要监听GPS:");
            StringBuilder strbud = new StringBuilder();
            Iterator iterator = listeners.iterator();

            while(iterator.hasNext()) {
                LocationListener listener = (LocationListener)iterator.next();
                strbud.append(listener.toString()).append("\n");
            }
            strbud.append("<---\n");
            Logger.info("loc_debug", strbud.toString());
        } else {
            Logger.info("loc_debug", "无模块需要监听GPS:");
        }
    }
}
