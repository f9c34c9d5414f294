/*
 * Maps the online-service checkbox onto OnlineServiceSwitch: checked calls enable and unchecked
 * calls disable. About sets the box from isEnabled before attaching this listener, so only user
 * changes arrive here.
 */
package com.tencent.qqbus.abus.mine.about;

import android.widget.CompoundButton;

import com.tencent.common.online.OnlineServiceSwitch;

class OnlineServiceToggleListener implements CompoundButton.OnCheckedChangeListener {
    final About activity;

    OnlineServiceToggleListener(About about) {
        activity = about;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	if (isChecked) {
	    OnlineServiceSwitch.enable();
	} else {
	    OnlineServiceSwitch.disable();
	}
    }
}
