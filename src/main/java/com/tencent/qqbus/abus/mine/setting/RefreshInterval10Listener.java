/*
 * Selects the first refresh option when its radio row is tapped. It reports the choice to stats as
 * interval "1" and then selects index 0, which stores a refresh time of 10000.
 */
package com.tencent.qqbus.abus.mine.setting;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.SettingsEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class RefreshInterval10Listener implements View.OnClickListener {
    final SettingPage page;

    RefreshInterval10Listener(SettingPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        StatsReporter.report(SettingsEvents.refreshTimeSetting, "interval", "1");
        page.selectRefreshInterval(0);
    }    
}
