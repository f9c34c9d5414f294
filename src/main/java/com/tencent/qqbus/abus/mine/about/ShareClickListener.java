/*
 * Runs the share flow from the About page. Each click reports recommendFriend, builds fresh share
 * data through About.buildShareInfo, and opens a new ShareDialog given the activity and its share
 * row view.
 */
package com.tencent.qqbus.abus.mine.about;

import android.view.View;

import com.tencent.qqbus.abus.common.share.ShareDialog;
import com.tencent.qqbus.abus.common.share.ShareInfoProvider;
import com.tencent.qqbus.abus.common.stats.SettingsEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class ShareClickListener implements View.OnClickListener {
    final About activity;

    ShareClickListener(About about) {
        activity = about;
    }

    @Override
    public void onClick(View view) {
	StatsReporter.report(SettingsEvents.recommendFriend);
	ShareInfoProvider shareInfo = activity.buildShareInfo();
	ShareDialog shareDialog = new ShareDialog(activity,
		activity.shareView);
	shareDialog.setInfoProvider(shareInfo);
	// Four SettingsEvents values are handed to the dialog as its share actions.
	shareDialog.setShareActions(SettingsEvents.recommendWeixinFriend,
		SettingsEvents.recommendMoments,
		SettingsEvents.recommendQQFriend,
		SettingsEvents.recommendWeibo);
	shareDialog.show();
    }
}
