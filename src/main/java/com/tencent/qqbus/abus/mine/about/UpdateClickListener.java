/*
 * Handles clicks on the update row. It reports the versionUpdate stats event, then defers to
 * About.showUpdateDialog, which toasts during a download or else picks between the dialog and a
 * toast.
 */
package com.tencent.qqbus.abus.mine.about;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.SettingsEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class UpdateClickListener implements View.OnClickListener {
    final About activity;

    UpdateClickListener(About about) {
        activity = about;
    }

    @Override
    public void onClick(View view) {
	StatsReporter.report(SettingsEvents.versionUpdate);
	activity.showUpdateDialog();
    }
}
