/*
 * Overrides readIntent to fill fromPoint and toPoint from the query parameters of the intent's
 * data URI. With no intent or no data, both fields are left as they were.
 */
package com.tencent.qqbus.api;

import android.content.Intent;
import android.net.Uri;

import com.tencent.common.proto.message.PageRange;
import com.tencent.common.protocol.Detail;
import com.tencent.qqbus.abus.discover.route.routesearch.RouteResultActivity;

public class BusTransferActivity extends RouteResultActivity {

	@Override
	protected void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			Uri uri = intent.getData();
			if (uri != null) {
				parseRouteUri(uri);
			}
		}
	}

	private void parseRouteUri(Uri uri) {
		fromPoint = buildPlace(uri, "from");
		toPoint = buildPlace(uri, "to");
	}

	/**
	 * Builds a Detail from <key>_name, <key>_latitude and <key>_longitude. Both coordinates go
	 * into a PageRange as its start and end index, and each must parse as an int. For example,
	 * from_latitude=12 sets start index 12, while a missing value or 12.5 makes parseInt throw, so
	 * the whole point is returned as null.
	 */
	private Detail buildPlace(Uri uri, String key) {
		Detail point = new Detail();
		point.setNick(uri.getQueryParameter(key + "_name"));
		try {
			PageRange range = new PageRange();
			range.setStartIndex(Integer.parseInt(uri.getQueryParameter(key + "_latitude")));
			range.setEndIndex(Integer.parseInt(uri.getQueryParameter(key + "_longitude")));
			point.setAttachment(range);
		} catch (Exception e) {
			e.printStackTrace();
			point = null;
		}
		return point;
	}

}
