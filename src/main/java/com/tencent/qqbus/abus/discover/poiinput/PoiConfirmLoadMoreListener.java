/*
 * Bridges the list's load-more trigger to the activity's searchLoader, which is asked for the next
 * page of the current keyword.
 */
package com.tencent.qqbus.abus.discover.poiinput;

import com.tencent.common.wkwidget.loadmore.LoadMoreCallback;

class PoiConfirmLoadMoreListener implements LoadMoreCallback {
	final PoiConfirmActivity activity;
	PoiConfirmLoadMoreListener(PoiConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.searchLoader.loadNextPage(activity.keyword);
	}
}
