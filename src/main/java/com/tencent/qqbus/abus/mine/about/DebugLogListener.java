/*
 * Writes the debug-log checkbox state straight into the static Logger.enabled flag, so logging
 * changes at once for every user of Logger.
 */
package com.tencent.qqbus.abus.mine.about;

import android.widget.CompoundButton;

import com.tencent.common.util.Logger;

class DebugLogListener implements CompoundButton.OnCheckedChangeListener {
    final About activity;

    DebugLogListener(About about) {
        activity = about;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	Logger.enabled = isChecked;
    }
}
