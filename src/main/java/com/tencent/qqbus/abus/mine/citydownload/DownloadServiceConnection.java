/*
 * Links CityDownloadActivity to ServiceOffline's binder. On connection it wraps the binder with
 * OfflineServiceStub.asInterface, stores it in the activity's offlineService and refreshes the
 * list. Disconnection does nothing, so the stored interface stays set.
 */
package com.tencent.qqbus.abus.mine.citydownload;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class DownloadServiceConnection implements ServiceConnection {
    final CityDownloadActivity activity;

    DownloadServiceConnection(CityDownloadActivity cityDownloadActivity) {
        activity = cityDownloadActivity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
	activity.offlineService = OfflineServiceStub.asInterface(service);
	activity.refreshList();
    }
}
