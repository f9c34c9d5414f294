/*
 * UI-thread step of LoginRunnable: it builds an AuthDialog from that task's URL, listener and the
 * agent's mToken, then shows it.
 */
package com.tencent.connect.auth;

class ShowDialogRunnable implements Runnable {
	final LoginRunnable loginTask;

	ShowDialogRunnable(LoginRunnable task) {
		this.loginTask = task;
	}

	@Override
	public void run() {
		new AuthDialog(loginTask.agent.c, "action_login", loginTask.url, loginTask.listener, loginTask.agent.mToken).show();
	}
}
