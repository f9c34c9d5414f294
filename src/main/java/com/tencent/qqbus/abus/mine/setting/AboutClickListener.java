/*
 * Handles a tap on the settings page's About row by reporting the aboutBar stats event first and
 * then asking the page to open the About screen.
 */
package com.tencent.qqbus.abus.mine.setting;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.SettingsEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class AboutClickListener implements View.OnClickListener {
    final SettingPage page;

    AboutClickListener(SettingPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        StatsReporter.report(SettingsEvents.aboutBar);
        page.openAbout();
    }
}
