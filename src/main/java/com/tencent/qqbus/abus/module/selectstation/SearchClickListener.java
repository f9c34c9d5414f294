/*
 * Click handler that ends the held activity through its animated finish, whatever view was tapped.
 */
package com.tencent.qqbus.abus.module.selectstation;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	
	final SelectBusStationActivity activity;

	SearchClickListener(SelectBusStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithAnimation();
	}

}
