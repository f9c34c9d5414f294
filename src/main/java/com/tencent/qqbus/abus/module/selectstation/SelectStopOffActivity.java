/*
 * Stop-off variant of the selection screen that only adds stats reports, one before leaving and
 * one on confirm.
 */
package com.tencent.qqbus.abus.module.selectstation;

import com.tencent.qqbus.abus.common.stats.AddAlightStationStats;
import com.tencent.qqbus.abus.common.stats.AddBoardingStationStats;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

public class SelectStopOffActivity extends SelectBusStationActivity {

    @Override
    protected void finishWithAnimation() {
        StatsReporter.reportIfFirstToday(AddAlightStationStats.addAlightBack,
                "source", params.getCode());
        super.finishWithAnimation();
    }

    @Override
    protected void reportSelection() {
        // -1 means unchanged. A changed selection gives 1 with no start index, 2 with an end
        // index, and 0 otherwise.
        String station = "-1";
        if (currentSelection().isChanged()) {
            if (currentSelection().getIndex() == -1) {
                station = "1";
            } else if (currentSelection().getEndIndex() != -1) {
                station = "2";
            } else {
                station = "0";
            }
        }
        StatsReporter.report(AddBoardingStationStats.addBoardSaveFollow,
                "station", station, "source", params.getCode());
    }
}
