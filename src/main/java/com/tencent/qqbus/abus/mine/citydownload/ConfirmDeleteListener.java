/*
 * Dialog button handler that starts the download of its entry through the activity and then
 * cancels the dialog, rather than dismissing it.
 */
package com.tencent.qqbus.abus.mine.citydownload;

import android.view.View;

import com.tencent.qqbus.abus.common.view.ConfirmDialog;
import com.tencent.tencentmap.mapsdk.maps.b.a;

class ConfirmDeleteListener
implements View.OnClickListener {
    final CityDownloadActivity activity;
    final ConfirmDialog dialog;
    final a item;

    ConfirmDeleteListener(CityDownloadActivity activity, a item, ConfirmDialog confirmDialog) {
        this.activity = activity;
        this.item = item;
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View view) {
        // Both steps run on every click; nothing here checks the entry's status first.
        this.activity.startDownload(this.item);
        this.dialog.cancel();
    }
}
