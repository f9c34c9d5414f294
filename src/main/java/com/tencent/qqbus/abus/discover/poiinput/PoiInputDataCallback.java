/*
 * Receives a POI list and merges it into the activity's historyList. It shows the no-result view
 * when the merged list is still empty.
 */
package com.tencent.qqbus.abus.discover.poiinput;

import java.util.ArrayList;

import com.tencent.common.data.search.PoiListener;

class PoiInputDataCallback implements PoiListener {
	final PoiInputActivity activity;
	PoiInputDataCallback(PoiInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPoiResult(ArrayList list) {
		activity.historyList.mergeItems(list);
		if (activity.historyList.getCount() == 0) {
			activity.showNoResult();
		}
	}
}
