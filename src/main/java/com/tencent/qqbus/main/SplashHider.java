/*
 * Delayed task that removes the splash view with GONE, so it no longer takes space in the layout.
 */
package com.tencent.qqbus.main;

import android.view.View;

class SplashHider implements Runnable {

	final MainActivity activity;

	final View view;

	SplashHider(MainActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run() {
		view.setVisibility(View.GONE);
	}
}
