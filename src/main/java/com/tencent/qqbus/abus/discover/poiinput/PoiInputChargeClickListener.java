/*
 * On tap, submits a fixed keyword and tag pair to the activity's search, with false as the third
 * argument.
 */
package com.tencent.qqbus.abus.discover.poiinput;

import android.view.View;

class PoiInputChargeClickListener implements View.OnClickListener {
	final PoiInputActivity activity;
	PoiInputChargeClickListener(PoiInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onSearchSubmit("充值点", "公交卡", false);
	}
}
