/*
 * Broadcast receiver that tells the activity to refresh its list when a DOWNLOAD_DATA_CHANGE
 * broadcast arrives.
 */
package com.tencent.qqbus.abus.mine.citydownload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadChangeReceiver
extends BroadcastReceiver {
    final CityDownloadActivity activity;

    DownloadChangeReceiver(CityDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent with no action would throw here, because equals is called on the result of
        // getAction().
        if (intent.getAction().equals("DOWNLOAD_DATA_CHANGE")) {
            this.activity.refreshList();
        }
    }
}
