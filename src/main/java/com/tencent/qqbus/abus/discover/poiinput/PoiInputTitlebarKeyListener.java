/*
 * Treats the release of the search or enter key in the title bar as a submit. It hides the
 * keyboard, then calls the right-click listener, if one is set, with a null view, so that listener
 * must not rely on its view argument.
 */
package com.tencent.qqbus.abus.discover.poiinput;

import android.view.KeyEvent;
import android.view.View;

class PoiInputTitlebarKeyListener implements View.OnKeyListener {
	final PoiInputTitlebar titlebar;
	PoiInputTitlebarKeyListener(PoiInputTitlebar titlebar) {
		this.titlebar = titlebar;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER)) {
			titlebar.hideKeyboard();
			if (titlebar.rightClickListener != null) {
				titlebar.rightClickListener.onClick(null);
			}
			// The key event is consumed even when no listener is set; all other keys and actions
			// return false.
			return true;
		}
		return false;
	}
}
