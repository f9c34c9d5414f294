/*
 * Callback passed to fetchUserInfo: event 0 redraws the page's login views, while event 1 and any
 * other code are ignored.
 */
package com.tencent.qqbus.abus.mine;

import com.tencent.common.location.EventListener;

class LoginStateListener implements EventListener {

	LoginStateListener(MinePage page) {
		this.page = page;
	}

	@Override
	public void onEvent(int event, Object data) {
		switch (event) {
			case 0: {
				page.refreshLoginState();
				break;
			}
			case 1:
				break;
		}
	}

	final MinePage page;
}
