/*
 * Routes a tap on a search-list row of PoiConfirmActivity. It records a stats count, then passes
 * the tapped item back through returnPoi.
 */
package com.tencent.qqbus.abus.discover.poiinput;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.common.protocol.Detail;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.stats.TransferSearchStartStats;

class PoiConfirmItemClickListener implements AdapterView.OnItemClickListener {
	final PoiConfirmActivity activity;
	PoiConfirmItemClickListener(PoiConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		StatsReporter.reportCount(TransferSearchStartStats.searchIntermediateClick);
		// The item is cast to Detail, so an item of any other type throws ClassCastException.
		activity.returnPoi((Detail) activity.searchAdapter.getItem(position));
	}
}
