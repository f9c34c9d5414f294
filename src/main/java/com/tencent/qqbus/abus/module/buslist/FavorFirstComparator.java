/*
 * Orders rows so that those whose active line is a favorite come first; Collections.sort is
 * stable, so rows keep their pairing order within each group.
 */
package com.tencent.qqbus.abus.module.buslist;

import com.tencent.qqbus.abus.common.favorite.FavoriteManager;

import java.util.Comparator;

class FavorFirstComparator implements Comparator {
	final StopLoadCallback loadCallback;

	FavorFirstComparator(StopLoadCallback loadCallback)
	{
		this.loadCallback = loadCallback;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// If either side is null, the two compare as equal.
		if (lhs != null && rhs != null) {
			BusStopItem left = (BusStopItem) lhs;
			BusStopItem right = (BusStopItem) rhs;
			boolean leftFavor = FavoriteManager.getInstance().containsFavorite(left.getActiveLine().getLineId());
			boolean rightFavor = FavoriteManager.getInstance().containsFavorite(right.getActiveLine().getLineId());
			if (leftFavor != rightFavor) {
				return leftFavor ? -1 : 1;
			}
		}
		return 0;
	}
}
