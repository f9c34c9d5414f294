/*
 * Result handler for a stop's lines. A nonzero code stops the owner's loader and logs when the
 * network type is nonzero. Any non-null list, even after an error, rebuilds the rows by pairing,
 * sorts favorites first, hands the rows to the adapter and updates the header count.
 */
package com.tencent.qqbus.abus.module.buslist;

import com.tencent.nettrace.NetTypeResolver;
import com.tencent.common.bus.line.RouteLineUpdater;
import com.tencent.common.util.Logger;

import java.util.ArrayList;
import java.util.Collections;

class StopLoadCallback extends RouteLineUpdater {
	final BusStopDetailView detailView;
	StopLoadCallback(BusStopDetailView detailView, long freshTime) {
		super(freshTime);
		this.detailView = detailView;
	}

	@Override
	public void onResult(int i, ArrayList list) {
		if (i != 0) {
			detailView.cancelLoad();
			if (NetTypeResolver.getNetType() != 0) {
				Logger.error("BusStopDetailView", "实时数据请求失败");
			}
		}

		if (list != null) {
			// Clearing first makes pairStopsByLine create fresh rows instead of reusing old ones.
			detailView.stops.clear();
			BusStopDetailView.pairStopsByLine(list, this.detailView.stops);
			sortFavorsFirst();
			detailView.adapter.replaceItems(this.detailView.stops);
			// Counts rows after pairing, so a paired line counts once: three lines with one pair
			// show 2.
			detailView.stationBriefView.setInfo("[公交站] 途经" + detailView.stops.size() + "趟公交车");
		}
	}

	private void sortFavorsFirst() {
		Collections.sort(detailView.stops, new FavorFirstComparator(this));
	}

}
