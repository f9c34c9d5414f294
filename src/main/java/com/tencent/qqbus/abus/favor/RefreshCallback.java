/*
 * Calls the fragment's checkAlertOnLaunch on each location update; the LocationInfo passed in is
 * never read.
 */
package com.tencent.qqbus.abus.favor;

import com.tencent.qqbus.abus.common.location.LocationInfo;
import com.tencent.qqbus.abus.common.location.LocationListener;

class RefreshCallback implements LocationListener {
    
    final CollectionFragment fragment;

    RefreshCallback(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationChanged(LocationInfo info) {
        fragment.checkAlertOnLaunch();
    }
}
