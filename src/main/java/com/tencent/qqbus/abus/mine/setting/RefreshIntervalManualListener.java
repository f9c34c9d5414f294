/*
 * Selects the manual option (index 3, stored as Long.MAX_VALUE), reports it as interval "4", and
 * shows the manual-refresh alert at most once per page instance.
 */
package com.tencent.qqbus.abus.mine.setting;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.SettingsEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class RefreshIntervalManualListener implements View.OnClickListener {
    final SettingPage page;

    RefreshIntervalManualListener(SettingPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        StatsReporter.report(SettingsEvents.refreshTimeSetting, "interval", "4");
        // selectRefreshInterval returns true in every case, so only dialogShown decides whether
        // the alert appears.
        if (page.selectRefreshInterval(3)) {
            if (!page.dialogShown) {
                page.showRefreshAlert();
                page.dialogShown = true;
            }
        }       
    }
}
