/*
 * Callback for the location prompt: confirm opens the location settings screen, falling back to
 * general settings, and both confirm and cancel close the prompt.
 */
package com.tencent.qqbus.abus.main.plugin.gps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqbus.abus.common.view.ConfirmCallback;

class GpsSettingsListener implements ConfirmCallback {
    final GpsCheckPlugin outer;
    final Context context;

    GpsSettingsListener(GpsCheckPlugin gpsCheckPlugin, Context context) {
        outer = gpsCheckPlugin;
        this.context = context;
    }

    public void onConfirm() {
        Intent intent = new Intent();

        String gpsCmd = "android.settings.LOCATION_SOURCE_SETTINGS";
        intent.setAction(gpsCmd);
        intent.setFlags(268435456);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException localActivityNotFoundException) {
            // Reached when no activity handles the location settings action; the general settings
            // screen is tried, and any failure there is ignored.
            intent.setAction("android.settings.SETTINGS");
            try {
                context.startActivity(intent);
            } catch (Exception localException2) {
            }
        }
        // The prompt is dismissed whether or not a settings screen opened.
        outer.gpsDialog.dismiss();

    }

    public void onCancel() {
        outer.gpsDialog.dismiss();
    }
}
