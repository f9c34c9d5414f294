/*
 * When the login popup reports done, it refreshes the page's login views and then starts a
 * favorites sync.
 */
package com.tencent.qqbus.abus.mine;

import com.tencent.qqbus.abus.common.view.Callback;

class CancelLoginCallback implements Callback {

	CancelLoginCallback(MinePage page) {
		this.page = page;
	}

	@Override
	public void onDone() {
		page.refreshLoginState();
		page.startSync();
	}

	final MinePage page;
}
