/*
 * Selects the third refresh option when its radio row is tapped. It reports the choice to stats as
 * interval "3" and then selects index 2, which stores a refresh time of 30000.
 */
package com.tencent.qqbus.abus.mine.setting;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.SettingsEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class RefreshInterval30Listener implements View.OnClickListener {
    final SettingPage page;

    RefreshInterval30Listener(SettingPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        StatsReporter.report(SettingsEvents.refreshTimeSetting, "interval", "3");
        page.selectRefreshInterval(2); 
    }
}
