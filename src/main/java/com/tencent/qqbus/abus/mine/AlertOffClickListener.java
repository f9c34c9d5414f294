/*
 * Click handler that forwards a tap on the page's alert-off row to MinePage.openAlertOffConfig.
 */
package com.tencent.qqbus.abus.mine;

import android.view.View;

class AlertOffClickListener implements android.view.View.OnClickListener {

	AlertOffClickListener(MinePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.openAlertOffConfig();
	}

	final MinePage page;
}
