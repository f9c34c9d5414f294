package com.tencent.qqbus.abus.module.buslist;

import com.tencent.qqbus.abus.common.favorite.FavoriteManager;

import java.util.Comparator;

/**
 * Ranks rows whose active line is a favourite first. Other pairs compare as equal.
 */
class FavorFirstComparator implements Comparator {
	final StopLoadCallback loadCallback;

	FavorFirstComparator(StopLoadCallback loadCallback)
	{
		this.loadCallback = loadCallback;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		if (lhs != null && rhs != null) {
			BusStopItem left = (BusStopItem) lhs;
			if (FavoriteManager.getInstance().containsFavorite(left.getActiveLine().getLineId())) {
				return -1;
			}
		}
		return 0;
	}
}
