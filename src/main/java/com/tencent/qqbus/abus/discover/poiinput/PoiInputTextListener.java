/*
 * On changed text, shows the result list, then saves and forwards the keyword. The aid views are
 * shown only for empty text.
 */
package com.tencent.qqbus.abus.discover.poiinput;

class PoiInputTextListener implements PoiInputTextCallback {
	final PoiInputActivity activity;
	PoiInputTextListener(PoiInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSearchTextChanged(String text) {
		activity.showResultList();
		activity.keyword = text;
		activity.onKeywordChanged(text);
		if (text.length() == 0) {
			activity.showAid();
		} else {
			activity.hideAid();
		}
	}
}
