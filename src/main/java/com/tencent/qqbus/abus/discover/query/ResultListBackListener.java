/*
 * Closes the result list screen when the header's left button is tapped.
 */
package com.tencent.qqbus.abus.discover.query;

import android.view.View;

class ResultListBackListener implements View.OnClickListener {
	final ResultListActivity activity;
	ResultListBackListener(ResultListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
