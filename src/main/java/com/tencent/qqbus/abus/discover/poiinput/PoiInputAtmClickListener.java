/*
 * On tap, submits a fixed keyword and tag pair to the activity's search, with false as the third
 * argument.
 */
package com.tencent.qqbus.abus.discover.poiinput;

import android.view.View;

class PoiInputAtmClickListener implements View.OnClickListener {
	final PoiInputActivity activity;
	PoiInputAtmClickListener(PoiInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onSearchSubmit("取款机", "ATM", false);
	}
}
