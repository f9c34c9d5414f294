/*
 * Handles a tap on a row's favorite icon using the state captured when the row was bound. A
 * favored line asks for confirmation, and FavorDialogCallback removes it. Otherwise the line is
 * added at once with this stop's code, a toast is shown, the adapter is refreshed and a local sync
 * broadcast is sent.
 */
package com.tencent.qqbus.abus.module.buslist;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.qqbus.abus.common.favorite.FavoriteManager;
import com.tencent.qqbus.abus.common.stats.NearbyStopEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.ui.AbusToast;
import com.tencent.qqbus.abus.common.view.ConfirmDialog;

class FavorClickListener implements android.view.View.OnClickListener {
	final StopItemRenderer renderer;
	/**
	 * A snapshot taken at bind time; the renderer makes a new listener on every bind, so the
	 * refresh after a change rebinds the current state.
	 */
	final boolean favored;
	final BusRouteInfo line;

	FavorClickListener(StopItemRenderer renderer, boolean favored, BusRouteInfo line) {
		this.renderer = renderer;
		this.favored = favored;
		this.line = line;
	}

	@Override
	public void onClick(View v) {
		if (favored) {
			StatsReporter.isFirstToday(NearbyStopEvents.removeFavorite);
			ConfirmDialog dialog = new ConfirmDialog(this.renderer.owner.getContext());
			dialog.setTitle("删除");
			dialog.setMessage("删除常用线路后，将不能在常用里快速查看和使用提醒，是否继续？");
			dialog.setCallback(new FavorDialogCallback(this));
			dialog.show();

		} else {
			StatsReporter.isFirstToday(NearbyStopEvents.addFavorite);

			// The stop code may be null when this stop is not found on the line.
			FavoriteManager
					.getInstance()
					.addFavorite(line.getLineId(), BusStopDetailView.stopCodeOf(this.renderer.owner, line), null);
			AbusToast.showText(this.renderer.owner.getContext(), "已标记为常用线路");
			renderer.owner.adapter.notifyDataSetChanged();

			// A local broadcast reaches only receivers in this app's process.
			Intent selfIntent = new Intent("ACTION_FAVOR_LINES_SYNC_OK");
			LocalBroadcastManager.getInstance(renderer.owner.getContext()).sendBroadcast(selfIntent);
		}
	}
}
