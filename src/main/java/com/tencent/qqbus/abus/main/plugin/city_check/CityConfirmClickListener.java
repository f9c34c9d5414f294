/*
 * Confirm-button handler for the switch question; it closes the dialog and switches to the city it
 * was built with.
 */
package com.tencent.qqbus.abus.main.plugin.city_check;

import android.content.Context;
import android.view.View;

import com.tencent.qqbus.abus.common.view.ConfirmDialog;

class CityConfirmClickListener implements View.OnClickListener {
    final CityCheckPlugin outer;
    final ConfirmDialog dialog;
    final Context context;
    final String cityName;

    CityConfirmClickListener(CityCheckPlugin cityCheckPlugin, ConfirmDialog dialog, Context context, String cityName) {
        outer = cityCheckPlugin;
        this.dialog = dialog;
        this.context = context;
        this.cityName = cityName;
    }

    @Override
    public void onClick(View v) {
        // A null dialog is tolerated, and the switch still happens.
        if (dialog != null) {
            dialog.dismiss();
        }
        // cityName is the located city captured when the question was asked, not one read again at
        // click time.
        outer.switchCity(context, cityName);
    }
}
