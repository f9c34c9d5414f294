/*
 * Callback through which the title bar reports its changed, trimmed search text.
 */
package com.tencent.qqbus.abus.discover.poiinput;

public interface PoiInputTextCallback {
	public void onSearchTextChanged(String key);
}
