/*
 * Handles a tap on a result row. A Document opens its line detail by name. A Detail returns its
 * position as the result and closes the screen. Every tap is reported with a type, index and
 * keyword.
 */
package com.tencent.qqbus.abus.discover.query;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.common.protocol.Detail;
import com.tencent.common.protocol.Document;
import com.tencent.qqbus.abus.common.stats.SearchResultEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;

class ResultListItemClickListener implements AdapterView.OnItemClickListener {
	final ResultListActivity activity;
	ResultListItemClickListener(ResultListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
		Object item = activity.adapter.getItem(position);
		// The type is 1 for a Document, 2 for a Detail of rank 1 or 2, 3 for any other Detail, and
		// 0 for any other item.
		int type = 0;
		if (item instanceof Document) {
			type = 1;
			Document document = (Document) item;
			activity.openBusLineDetail(document.getName());
		} else if (item instanceof Detail) {
			Intent intent = new Intent();
			intent.putExtra("OUTPUT_SELECT_POI_INDEX", position);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			Detail poi = (Detail) item;
			type = (poi.getRank() == 1 || poi.getRank() == 2 ? 2 : 3);
		}
		StatsReporter.report(SearchResultEvents.resultItemTap, "type", type + "", "index", position + "", "keyword", activity.keyword);
	}
}
