/*
 * Forwards every click on the About icon to the MultiTapHandler's onTap. About builds that handler
 * as a DebugVisibilityToggle to show or hide the debug panel.
 */
package com.tencent.qqbus.abus.mine.about;

import android.view.View;

import com.tencent.common.util.base.MultiTapHandler;

class DebugIconClickListener implements View.OnClickListener {
    final About activity;
    final MultiTapHandler listener;

    DebugIconClickListener(About about, MultiTapHandler MultiTapHandler) {
        activity = about;
        listener = MultiTapHandler;
    }

    @Override
    public void onClick(View v) {
	listener.onTap(v);
    }
}
