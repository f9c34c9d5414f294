/*
 * Feeds search outcomes back to PoiInputActivity and hides the loading view first. A response with
 * at least one summary or detail is tagged with the current keyword and searchTag and returned;
 * anything else shows the no-result view. For example, 0 summaries and 3 details sum to 3, so the
 * result is returned.
 */
package com.tencent.qqbus.abus.discover.poiinput;

import android.view.View;

import com.tencent.common.protocol.Response;
import com.tencent.qqbus.abus.discover.query.QueryCallback;

class PoiInputQueryCallback implements QueryCallback {
	final PoiInputActivity activity;
	PoiInputQueryCallback(PoiInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Response response) {
		activity.loadingView.setVisibility(View.GONE);
		if (response.getSummaries().size() + response.getDetails().size() > 0) {
			response.setDescription(activity.keyword);
			response.setCaption(activity.searchTag);
			activity.returnResult(response);
		} else {
			activity.showNoResult();
		}
	}

	@Override
	public void onError() {
		activity.showNoResult();
		activity.loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onNoMore() {
	}
}
