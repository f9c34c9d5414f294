/*
 * Handles clicks on the protocol row. It reports the userAgreement stats event first, then asks
 * About to start WebViewActivity through openProtocol.
 */
package com.tencent.qqbus.abus.mine.about;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.SettingsEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class ProtocolClickListener implements View.OnClickListener {
    final About activity;

    ProtocolClickListener(About about) {
        activity = about;
    }

    @Override
    public void onClick(View view) {
	StatsReporter.report(SettingsEvents.userAgreement);
	activity.openProtocol();
    }
}
