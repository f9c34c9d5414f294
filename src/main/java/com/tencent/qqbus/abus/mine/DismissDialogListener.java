/*
 * Button handler that only dismisses its dialog; MinePage uses it for the single button of its
 * error alert.
 */
package com.tencent.qqbus.abus.mine;

import android.content.DialogInterface;

final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}

	DismissDialogListener() {
	}
}
