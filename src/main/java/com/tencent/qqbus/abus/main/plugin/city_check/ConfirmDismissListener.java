/*
 * Cancel-button handler for the switch question; it only closes the dialog and leaves the selected
 * city unchanged.
 */
package com.tencent.qqbus.abus.main.plugin.city_check;

import android.view.View;

import com.tencent.qqbus.abus.common.view.ConfirmDialog;

class ConfirmDismissListener implements View.OnClickListener {
    final CityCheckPlugin outer;
    final ConfirmDialog dialog;

    ConfirmDismissListener(CityCheckPlugin cityCheckPlugin, ConfirmDialog dialog) {
        outer = cityCheckPlugin;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null dialog makes the click do nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
