/*
 * Background step of the login flow: it extracts the native library libwbsafeedit, then hands a
 * ShowDialogRunnable to runOnUiThread so the dialog opens with this task's URL and listener.
 */
package com.tencent.connect.auth;

import com.tencent.open.utils.SystemUtils;
import com.tencent.tauth.IUiListener;

class LoginRunnable implements Runnable {
	final AuthAgent agent;
	final String url;
	final IUiListener listener;

	LoginRunnable(AuthAgent agent, String u, IUiListener l) {
		this.agent = agent;
		this.url = u;
		this.listener = l;
	}

	@Override
	public void run() {
		// Extract the secure edit library before showing the login dialog
		SystemUtils.extractSecureLib("libwbsafeedit", "libwbsafeedit.so", 2);
		agent.c.runOnUiThread(new ShowDialogRunnable(this));
	}
}
