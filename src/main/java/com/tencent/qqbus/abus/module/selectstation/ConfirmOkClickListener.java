/*
 * Click handler for a dialog's OK action. It dismisses the held dialog, if there is one, and then
 * asks the activity to return its result.
 */
package com.tencent.qqbus.abus.module.selectstation;

import android.view.View;

import com.tencent.qqbus.abus.common.view.ConfirmDialog;

class ConfirmOkClickListener implements View.OnClickListener {
	
	final SelectBusStationActivity activity;
	final ConfirmDialog dialog;
	
	ConfirmOkClickListener(SelectBusStationActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// This runs even when dialog is null, so the result is still returned.
		activity.returnResult();
	}
}
