/*
 * Gates the login button on connectivity: with no network it shows a toast and stops; otherwise
 * MinePage.onLoginClick picks between login and logout.
 */
package com.tencent.qqbus.abus.mine;

import android.view.View;

import com.tencent.qqbus.abus.main.plugin.net_check.NetworkSettingLauncher;

class LoginClickListener implements android.view.View.OnClickListener {

	LoginClickListener(MinePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (NetworkSettingLauncher.checkNetworkAndToast(page.activity, true)) {
			page.onLoginClick();
		}
	}

	final MinePage page;
}
