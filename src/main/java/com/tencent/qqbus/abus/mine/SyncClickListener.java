/*
 * Starts a favorites sync and makes the sync and login controls unclickable until
 * SyncResultListener makes them clickable again.
 */
package com.tencent.qqbus.abus.mine;

import android.view.View;

class SyncClickListener implements android.view.View.OnClickListener {

	SyncClickListener(MinePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.startSync();
		page.syncLayoutView.setClickable(false);
		page.loginButton.setClickable(false);
	}

	final MinePage page;
}
