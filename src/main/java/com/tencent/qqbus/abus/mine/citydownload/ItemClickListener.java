/*
 * Click handler for a row's button that acts on the entry's status i through the activity: it
 * ignores the click, pauses, retries, or checks the network and downloads.
 */
package com.tencent.qqbus.abus.mine.citydownload;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.OfflineMapEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.tencentmap.mapsdk.maps.b.a;

class ItemClickListener
implements View.OnClickListener {
    final CityDownloadAdapter adapter;
    final a item;

    ItemClickListener(CityDownloadAdapter adapter, a item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        switch (this.item.i) {
            default: {
                // The same stats call comes before both the download and the retry paths; pausing
                // records nothing.
                StatsReporter.isFirstToday(OfflineMapEvents.downloadOffline);
                this.adapter.activity.checkNetworkAndDownload(this.item);
                return;
            }
            case 1: {
                return;
            }
            case 3: 
            case 4: {
                this.adapter.activity.pauseDownload(this.item);
                return;
            }
            // Status 5 falls out of the switch into the shared retry path below.
            case 5: 
        }
        StatsReporter.isFirstToday(OfflineMapEvents.downloadOffline);
        this.adapter.activity.retryDownload(this.item);
    }
}
