/*
 * Background worker that checks get-off alerts against location updates. onHandleIntent loops on
 * its worker thread until onDestroy clears running. Each round registers the service as a location
 * listener when AlertOffManager holds any alert, then waits about ten seconds. The first non-null
 * fix runs checkCurrentAlert and unregisters, so each registration yields at most one check.
 * checkStopIndices compares the last two passed stops with the cached line's alight stop and posts
 * the alert to the main thread once per approach.
 */
package com.tencent.qqbus.abus.module.busalert.off;

import android.app.IntentService;
import android.content.Intent;

import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.common.proto.message.TagList;
import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.common.util.Logger;
import com.tencent.common.util.base.MainThreadHandler;
import com.tencent.qqbus.abus.common.location.LocationInfo;
import com.tencent.qqbus.abus.common.location.LocationListener;
import com.tencent.qqbus.abus.common.location.LocationManager2;
import com.tencent.qqbus.abus.common.stats.ReminderEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

public class AlertOffService extends IntentService implements LocationListener {
    /**
     * Declared volatile because onDestroy writes it on the main thread while the worker loop reads
     * it.
     */
    private volatile boolean running = true;

    public AlertOffService() {
        super("AlertOffService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        while (running) {
            boolean alertLoaded = !AlertOffManager.getInstance().isAlertListEmpty();
            if (alertLoaded) {
                LocationManager2.getInstance().addListener(this);
            }

            // Sleeping in one-second steps lets a stop end the loop within about a second rather
            // than ten.
            for (int i = 0; running && i < 10; i++) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interruption is only logged. The loop ends solely when running is false.
                    e.printStackTrace();
                }
            }
        }
        // Unregisters once more on exit, in case a registration from the last round never received
        // a fix.
        LocationManager2.getInstance().removeListener(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_NOT_STICKY: the system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onLocationChanged(LocationInfo locationInfo) {
        if (locationInfo != null) {
            checkCurrentAlert();
            // Unregistering after one fix limits checking to one per round. The next round
            // registers again if alerts remain.
            LocationManager2.getInstance().removeListener(this);
        }
    }

    @Override
    public void onDestroy() {
        running = false;
        LocationManager2.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * 检查当前保存的提醒
     */
    public void checkCurrentAlert() {
        TagList tagList = AlertOffManager.getInstance().getNextAlert();

        if (tagList != null) {
            checkStopIndices(tagList);
        }
    }

    /**
     * 最近经过的两站依次为下车站的前一站和下车站时进行提醒
     * @param alertInfo 最近经过的两站索引
     */
    public void checkStopIndices(TagList alertInfo) {
        BusRouteInfo lineInfo = RouteCacheManager.getInstance().getLine(alertInfo.getLabel());

        // Every index is logged before the size check.
        for (Object index : alertInfo.getValues()) {
            Logger.info("robin", "check off index " + index);
        }

        // Anything other than exactly two indices is ignored and leaves the enabled flag
        // unchanged.
        if (alertInfo.getValues().size() != 2) {
            return;
        }

        // Example: with alight stop 7, values [6, 7] pass, while [7, 8] or [5, 7] fail.
        boolean alertCheckPassed = lineInfo.getOffStopIndex() == (Integer) alertInfo.getValues().get(1)
                    && (Integer) alertInfo.getValues().get(0) == (Integer) alertInfo.getValues().get(1) - 1;
        if (alertCheckPassed) {
            // The TagList's enabled flag records that this approach was already alerted, so
            // repeated fixes at the same spot alert only once.
            boolean alreadyAlerted = alertInfo.isEnabled();
            if (!alreadyAlerted) {
                alertInfo.setEnabled(true);

                StatsReporter.reportCount(ReminderEvents.alightPopup);

                showAlert(lineInfo);
            }
        } else {
            // Resetting the flag once the position no longer matches lets the next approach alert
            // again.
            alertInfo.setEnabled(false);
        }
    }

    private void showAlert(BusRouteInfo lineInfo) {
        // The stop shown is the line's stop at the alight index.
        BusRouteMessage stopInfo =
                lineInfo.getStops().get(lineInfo.getOffStopIndex());
        // The display work is posted through MainThreadHandler instead of running on this worker thread.
        MainThreadHandler.post(new AlertOffShowTask(this, lineInfo, stopInfo));
    }
}
