/*
 * Sends clicks on the city download header's back button to CityDownloadActivity.finishPage, which
 * closes the page.
 */
package com.tencent.qqbus.abus.mine.citydownload;

import android.view.View;

class HeaderBackListener implements View.OnClickListener {
    final CityDownloadActivity activity;

    HeaderBackListener(CityDownloadActivity cityDownloadActivity) {
	activity = cityDownloadActivity;
    }

    @Override
    public void onClick(View view) {
	activity.finishPage();
    }
}
