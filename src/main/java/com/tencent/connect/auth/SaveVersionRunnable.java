/*
 * Runnable whose run only calls Global.saveVersionCode, so that save can be handed to any thread
 * or executor.
 */
package com.tencent.connect.auth;

import com.tencent.open.utils.Global;

class SaveVersionRunnable implements Runnable {
	final AuthAgent agent;

	SaveVersionRunnable(AuthAgent agent) {
		this.agent = agent;
	}

	@Override
	public void run() {
		Global.saveVersionCode();
	}
}
