/*
 * Passes each result callback on as page.startActivityForResult with the same intent and request
 * code.
 */
package com.tencent.qqbus.abus.nearby;

import android.content.Intent;

import com.tencent.qqbus.abus.common.ui.ActivityResultCallback;

class NearbyIntentForwarder implements ActivityResultCallback {
    final NearbyPage page;

    NearbyIntentForwarder(NearbyPage page) {
        this.page = page;
    }

    @Override
    public void onResult(Intent data, int requestCode) {
        page.startActivityForResult(data, requestCode);
    }
}
