/*
 * Callback of the remove-favorite dialog. Confirm removes the line by id, refreshes the owner's
 * rows so the icons rebind, and sends the same local sync broadcast as adding; cancel does
 * nothing.
 */
package com.tencent.qqbus.abus.module.buslist;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.qqbus.abus.common.favorite.FavoriteManager;
import com.tencent.qqbus.abus.common.stats.NearbyStopEvents;
import com.tencent.qqbus.abus.common.stats.StatsReporter;
import com.tencent.qqbus.abus.common.view.ConfirmCallback;

class FavorDialogCallback implements ConfirmCallback {
	final FavorClickListener clickListener;

	FavorDialogCallback(FavorClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	@Override
	public void onConfirm() {
		StatsReporter.isFirstToday(NearbyStopEvents.confirmDelete);
		FavoriteManager.getInstance().removeFavorite(this.clickListener.line.getLineId(), null);
		clickListener.renderer.owner.adapter.notifyDataSetChanged();

		Intent selfIntent = new Intent("ACTION_FAVOR_LINES_SYNC_OK");
		LocalBroadcastManager.getInstance(this.clickListener.renderer.owner.getContext()).sendBroadcast(selfIntent);
	}

	@Override
	public void onCancel() {
	}
}
