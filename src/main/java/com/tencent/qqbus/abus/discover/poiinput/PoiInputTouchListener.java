/*
 * Hides the title bar keyboard on any touch. It returns false so the touched view still handles
 * the event.
 */
package com.tencent.qqbus.abus.discover.poiinput;

import android.view.MotionEvent;
import android.view.View;

class PoiInputTouchListener implements View.OnTouchListener {
	final PoiInputActivity activity;
	PoiInputTouchListener(PoiInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.titleBar.hideKeyboard();
		return false;
	}
}
