/*
 * Selects the second refresh option when its radio row is tapped. It reports the choice to stats
 * as interval "2" and then selects index 1, which stores a refresh time of 20000.
 */
package com.tencent.qqbus.abus.mine.setting;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.SettingsEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class RefreshInterval20Listener implements View.OnClickListener {
    final SettingPage page;

    RefreshInterval20Listener(SettingPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        StatsReporter.report(SettingsEvents.refreshTimeSetting, "interval", "2");
        page.selectRefreshInterval(1);
    }    
}
