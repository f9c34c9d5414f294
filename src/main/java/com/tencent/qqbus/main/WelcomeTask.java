/*
 * Runnable that, when run, calls proceed() on the WelcomeActivity passed to its constructor.
 */
package com.tencent.qqbus.main;

class WelcomeTask implements Runnable {
	final WelcomeActivity activity;

	WelcomeTask(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.proceed();
	}
}
