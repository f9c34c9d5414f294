/*
 * Finishes a favorites sync. It stops the spinner, redraws the login state, sends the sync-ok
 * broadcast only on success, toasts the outcome, and makes the sync and login controls clickable
 * again.
 */
package com.tencent.qqbus.abus.mine;

import com.tencent.qqbus.abus.common.favorite.FavoriteCallback;
import com.tencent.qqbus.abus.common.ui.AbusToast;

class SyncResultListener implements FavoriteCallback {

	SyncResultListener(MinePage page) {
		this.page = page;
	}

	@Override
	public void onResult(boolean success) {
		// If any step throws, the remaining steps are skipped without notice, including restoring
		// clicks on the two controls.
		try {
			page.stopSyncAnimation();
			page.refreshLoginState();
			if (success) {
				page.sendFavorSyncBroadcast();
			}
			String toast = "";
			if (success) {
				toast = "同步成功";
			} else {
				toast = "同步失败";
			}
			AbusToast.showText(page.activity, toast);
			page.syncLayoutView.setClickable(true);
			page.loginButton.setClickable(true);
		} catch (Exception e) {
		}
	}

	final MinePage page;
}
