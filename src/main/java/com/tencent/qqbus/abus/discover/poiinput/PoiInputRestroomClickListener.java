/*
 * On tap, submits one fixed literal as both keyword and tag to the activity's search, with false
 * as the third argument.
 */
package com.tencent.qqbus.abus.discover.poiinput;

import android.view.View;

class PoiInputRestroomClickListener implements View.OnClickListener {
	final PoiInputActivity activity;
	PoiInputRestroomClickListener(PoiInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onSearchSubmit("卫生间", "卫生间", false);
	}
}
