/*
 * Opens the notice page only when AppCheckManager reports at least one apk. With a total of 0 it
 * shows a no-notices toast instead and records no stat.
 */
package com.tencent.qqbus.abus.mine;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.MessageEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.ui.AbusToast;
import com.tencent.qqbus.abus.module.appcheck.AppCheckManager;

class NoticeClickListener implements android.view.View.OnClickListener {

	NoticeClickListener(MinePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		// This gate uses the total apk count, while the badge in MinePage uses countEnabled, so
		// the page can open while no badge is shown.
		if (AppCheckManager.getInstance().getTotalApkCount() > 0) {
			StatsReporter.report(MessageEvents.noticeBar);
			page.openNoticePage();
		} else {
			AbusToast.showText(page.activity, "暂无通知");
		}
	}

	final MinePage page;
}
