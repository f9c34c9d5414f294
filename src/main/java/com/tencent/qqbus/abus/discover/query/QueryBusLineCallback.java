/*
 * Turns PoiQueryTask outcomes into paging state and QueryCallback calls. It does nothing when no
 * callback is registered.
 */
package com.tencent.qqbus.abus.discover.query;

import com.tencent.common.protocol.Response;
import com.tencent.common.util.Logger;

class QueryBusLineCallback implements BusLineQueryListener {
	final PoiQueryManager manager;
	QueryBusLineCallback(PoiQueryManager manager) {
		this.manager = manager;
	}

	@Override
	public void onBusLineResult(boolean succeeded, Response response) {
		Logger.info("jordan", "on get busline "+succeeded);
		if (manager.callback != null) {
			if (succeeded && response != null) {
				// no more than 10 pages
				manager.pageCount = response.getBounds().getCount();
				manager.pageCount = manager.pageCount <= 10 ? manager.pageCount : 10;
				manager.callback.onResult(response);
				if(!manager.hasMorePages()) {
					manager.callback.onNoMore();
				}
			} else {
				// On failure, the page advanced by loadNextPage is undone, with a floor of 1.
				manager.pageIndex--;
				manager.pageIndex = (manager.pageIndex > 1 ? manager.pageIndex : 1);
				manager.callback.onError();
			}
		}
	}
}
