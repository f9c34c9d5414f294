package com.tencent.qqbus.abus.discover.poiinput;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.common.util.base.StringUtils;

class PoiInputTitlebarTextWatcher implements TextWatcher {
	final PoiInputTitlebar titlebar;
	PoiInputTitlebarTextWatcher(PoiInputTitlebar titlebar){
		this.titlebar = titlebar;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any edit clears the hint.
		titlebar.input.setHint("");
	}

	@Override
	public void afterTextChanged(Editable s) {
		String fullString = s.toString();
		String trimedString = fullString.trim();
		if (null != titlebar.callback) {
			titlebar.callback.onSearchTextChanged(trimedString);
			// Runs only when a callback is set. If the text is made up of spaces only,
			// the field is emptied after the callback. Example: "  " sends "", then the field
			// is cleared.
			if (!StringUtils.isNotEmpty(trimedString) && fullString.length() > 0) {
				titlebar.input.setText("");
			}
		}
	}
}
