/*
 * Adapter that forwards an activity-result callback's intent and request code unchanged to the
 * page's startActivityForResult, so the page launches that intent.
 */
package com.tencent.qqbus.abus.module.linestation;

import android.content.Intent;

import com.tencent.qqbus.abus.common.ui.ActivityResultCallback;

class IntentLaunchCallback implements ActivityResultCallback {
    final BusLineStationPage page;

    IntentLaunchCallback(BusLineStationPage page) {
        this.page = page;
    }

    @Override
    public void onResult(Intent data, int requestCode) {
        page.startActivityForResult(data, requestCode);
    }
}
