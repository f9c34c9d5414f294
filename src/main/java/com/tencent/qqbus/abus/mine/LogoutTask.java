/*
 * Runs the account logout off the UI thread. onPreExecute shows the progress dialog,
 * doInBackground calls logout, and onPostExecute calls MinePage.onLogoutDone, which dismisses that
 * dialog.
 */
package com.tencent.qqbus.abus.mine;

import android.os.AsyncTask;

import com.tencent.common.account.manager.AccountManager;

class LogoutTask extends AsyncTask {

	LogoutTask(MinePage page) {
		this.page = page;
	}

	@Override
	protected void onPreExecute() {
		page.showLogoutProgress();
	}

	protected Void logout(Void... params) {
		AccountManager.getInstance().logout();
		return null;
	}

	protected void onLogoutFinished(Void result) {
			page.onLogoutDone();
	}

	/**
	 * The raw AsyncTask hooks only cast their arguments and forward to the typed methods above.
	 */
	@Override
	protected Object doInBackground(Object aobj[]) {
		return logout((Void[])aobj);
	}

	@Override
	protected void onPostExecute(Object obj) {
		onLogoutFinished((Void)obj);
	}

	final MinePage page;
}
