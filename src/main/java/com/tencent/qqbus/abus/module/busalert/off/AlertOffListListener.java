/*
 * Bridges LineCache to the config screen: each changed list of cached lines is passed straight to
 * AlertOffConfigActivity.showStopList.
 */
package com.tencent.qqbus.abus.module.busalert.off;

import com.tencent.qqbus.abus.module.linecache.LineCacheListener;

import java.util.LinkedList;

class AlertOffListListener implements LineCacheListener {
    final AlertOffConfigActivity activity;

    AlertOffListListener(AlertOffConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLinesChanged(LinkedList stopList) {
        activity.showStopList(stopList);
    }
}
