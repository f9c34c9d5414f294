/*
 * Multi-tap handler that About builds with a tap count of 3 to show or hide the debug settings
 * panel.
 */
package com.tencent.qqbus.abus.mine.about;

import android.view.View;

import com.tencent.common.util.base.MultiTapHandler;

class DebugVisibilityToggle extends MultiTapHandler {
    final About activity;
    final View view;

    DebugVisibilityToggle(About about, int tapCount, View debugSettings) {
        super(tapCount);
        activity = about;
        view = debugSettings;
    }

    @Override
    public void toggleVisibility(View view) {
	// Acts on the stored panel, not on the argument view. Any state other than VISIBLE, including
	// INVISIBLE, becomes VISIBLE.
	this.view
		.setVisibility((this.view.getVisibility() == View.VISIBLE) ? View.GONE
			: View.VISIBLE);
    }
}
