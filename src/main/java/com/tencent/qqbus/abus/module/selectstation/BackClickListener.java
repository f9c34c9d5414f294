/*
 * Click handler that sends every tap to the held activity's confirmSelection, whichever view was
 * tapped.
 */
package com.tencent.qqbus.abus.module.selectstation;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	
	final SelectBusStationActivity activity;

	BackClickListener(SelectBusStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmSelection();
	}

}
