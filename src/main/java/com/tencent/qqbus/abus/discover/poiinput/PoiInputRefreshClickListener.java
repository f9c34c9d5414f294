/*
 * On tap, leaves the input screen through the activity's exitWithAnim rather than starting a
 * search.
 */
package com.tencent.qqbus.abus.discover.poiinput;

import android.view.View;

class PoiInputRefreshClickListener implements View.OnClickListener {
	final PoiInputActivity activity;
	PoiInputRefreshClickListener(PoiInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitWithAnim();
	}
}
