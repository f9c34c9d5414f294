package com.tencent.qqbus.abus.module.selectstation;

import android.content.Intent;

import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.qqbus.abus.common.stats.AddBoardingStationStats;
import com.tencent.qqbus.abus.common.stats.LogEvent;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.module.busalert.off.AlertOffManager;
import com.tencent.qqbus.resources.AnimResources;
import com.tencent.qqbus.resources.StringIds;

/**
 * Boarding-stop variant. When getFlag is set, confirming opens the alighting-stop screen instead
 * of returning a result.
 */
public class SelectStopOnActivity extends SelectBusStationActivity {

    protected void openStopOffSelection() {
        Intent intent = new Intent();
        intent.setClass(this, SelectStopOffActivity.class);

        // The alighting screen gets this title as its station name, the current end index and
        // source code 3. Setting isEnabled lets it confirm without an end stop, and clearing
        // isVisible skips its dialog.
        SelectionState offParams = new SelectionState();
        offParams.setStationId(params.getStationId());
        offParams.setTitle(getString(StringIds.select_off_stop));
        offParams.setEnabled(true);
        offParams.setVisible(false);
        offParams.setExpanded(false);
        offParams.setEndIndex(currentSelection().getEndIndex());
        offParams.setCode("3"); // 3表示上车站>>下车站

        intent.putExtra("INPUT", offParams);
        startActivityForResult(intent, 0);
        overridePendingTransition(AnimResources.slide_in_bottom, AnimResources.no_anim);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the alighting screen, and cancelled results are dropped. The flag
        // that opens the alighting screen is cleared before the result is handled, so the
        // confirmSelection in handleResult returns the result instead of opening it again.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                params.setFlag(false);
                handleResult(data);
            }
        }
    }

    @Override
    protected void confirmSelection() {
        if (params.getFlag()) {
            openStopOffSelection();
            reportContinue();
        } else {
            super.confirmSelection();
        }
    }

    /**
     * Stores the chosen stop on the cached line named by lineName, so that line must already be in
     * the cache. It then removes the alert when the alert state is -1 and adds it otherwise, and
     * runs confirmSelection again.
     */
    private void handleResult(Intent data) {
        StationInfo result = (StationInfo) data.getSerializableExtra("OUTPUT");
        String name = result.name;
        String nearestStop = result.address;
        BusRouteInfo busLine = RouteCacheManager.getInstance().getLine(name);
        busLine.setNearestStop(nearestStop);

        RouteCacheManager.getInstance().saveLine(busLine, true);

        if (busLine.getAlertState() == -1) {
            AlertOffManager.getInstance().removeAlert(busLine.getName());
        } else {
            AlertOffManager.getInstance().addAlert(busLine.getName());
        }

        confirmSelection();
    }

    @Override
    protected void setupHeader() {
        super.setupHeader();
        if (params.getFlag()) {
            headerBar.setRightText(getString(StringIds.select_on_next));
        }
    }

    private void reportContinue() {
        logEvent(AddBoardingStationStats.addBoardContinue);
    }

    @Override
    protected void reportSelection() {
        logEvent(AddBoardingStationStats.addBoardSaveFollow);
    }

    /**
     * station is 0 when nothing is selected, 2 with no start index and 1 otherwise. direction is 1
     * when the selected line's name differs from the input line.
     */
    private void logEvent(LogEvent event) {
        String station = "0";
        if (currentSelection().isChanged()) {
            if (currentSelection().getIndex() == -1) {
                station = "2";
            }
            else {
                station = "1";
            }
        }
        String equal = "0";
        if (!params.getStationId().equals(currentSelection().getStation().getName())) {
            equal = "1";
        }

        StatsReporter.report(event,
                "station", station,
                "direction", equal,
                "source", params.getCode());
    }

    @Override
    protected void finishWithAnimation() {
        StatsReporter.reportIfFirstToday(AddBoardingStationStats.addBoardBack,
                "source", params.getCode());
        super.finishWithAnimation();
    }

}
