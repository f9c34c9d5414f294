/*
 * Confirm button of the cancel-login dialog: records the logout stat, starts the logout in a
 * background LogoutTask, then closes the dialog without waiting for the task.
 */
package com.tencent.qqbus.abus.mine;

import android.view.View;

import com.tencent.qqbus.abus.common.stats.LoginEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class CancelLoginClickListener implements android.view.View.OnClickListener {

	CancelLoginClickListener(MinePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		StatsReporter.report(LoginEvents.logoutClick);
		(new LogoutTask(page)).execute(new Void[0]);
		page.cancelLoginDialog.dismiss();
	}

	final MinePage page;
}
