/*
 * Opens the full result list on click. It reports a stats count, then wraps the page's current
 * details in a Response and sends it to ResultListActivity as serialized bytes, together with the
 * search keyword.
 */
package com.tencent.qqbus.abus.nearby;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.common.proto.MessageUtils;
import com.tencent.common.protocol.Response;
import com.tencent.qqbus.abus.common.stats.SearchResultEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.discover.query.ResultListActivity;

class NearbyResultClickListener implements OnClickListener {

	final NearbyPage page;

	NearbyResultClickListener(NearbyPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View view) {

		StatsReporter.reportCount(SearchResultEvents.topLeftList);

		Intent intent = new Intent();
		intent.setClass( this.page.activity, ResultListActivity.class);
		Response resp = new Response();
		// The list travels as a byte array extra, so ResultListActivity must parse it back with
		// the same message format.
		resp.setDetails(this.page.details);
		intent.putExtra("INPUT_POI_LIST",
				MessageUtils.toBytes(resp));
		intent.putExtra("INPUT_SEARCH_KEYWORD", this.page.searchKeyword);
		// Request code 2 identifies this launch when the result comes back to the page.
		this.page.startActivityForResult(intent, 2);
	}
}
