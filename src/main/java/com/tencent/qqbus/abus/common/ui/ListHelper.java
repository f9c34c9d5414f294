package com.tencent.qqbus.abus.common.ui;

import android.content.Context;

/**
 * Per-list state kept by a screen: init with the application context and whether it is on,
 * start when the list is first shown, reset when the user rearranges the list.
 */
public class ListHelper {
	Context context;
	boolean enabled;
	boolean started;

	public void init(Context context, boolean enabled) {
		this.context = context;
		this.enabled = enabled;
	}

	public void start() {
		started = enabled;
	}

	public void reset() {
		started = false;
	}
}
