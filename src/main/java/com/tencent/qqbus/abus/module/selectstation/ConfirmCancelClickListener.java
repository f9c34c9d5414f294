/*
 * Click handler for a dialog's cancel action. It dismisses the held dialog when one was given and
 * leaves the activity untouched.
 */
package com.tencent.qqbus.abus.module.selectstation;

import android.view.View;

import com.tencent.qqbus.abus.common.view.ConfirmDialog;

class ConfirmCancelClickListener implements View.OnClickListener {

	final SelectBusStationActivity activity;
	final ConfirmDialog dialog;
	
	ConfirmCancelClickListener(SelectBusStationActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// With a null dialog the tap does nothing.
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	
}
