/*
 * Dialog button handler that deletes its entry through the activity and then dismisses the dialog
 * it belongs to.
 */
package com.tencent.qqbus.abus.mine.citydownload;

import android.view.View;

import com.tencent.qqbus.abus.common.view.ConfirmDialog;
import com.tencent.tencentmap.mapsdk.maps.b.a;

class ConfirmActionListener
implements View.OnClickListener {
    final CityDownloadActivity activity;
    final ConfirmDialog dialog;
    final a item;

    ConfirmActionListener(CityDownloadActivity activity, a item, ConfirmDialog confirmDialog) {
        this.activity = activity;
        this.item = item;
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View view) {
        // Deletion is requested first, so the dialog is still showing while deleteDownload runs.
        this.activity.deleteDownload(this.item);
        this.dialog.dismiss();
    }
}
