/*
 * Handles the two buttons of the helper's network alert. Confirm opens the system wireless
 * settings, falling back to the general settings screen, and then calls the helper's listener;
 * cancel only calls the listener, when one is set.
 */
package com.tencent.qqbus.abus.main.plugin.net_check;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqbus.abus.common.view.ConfirmCallback;

/**
 * Buttons of the network alert: confirm opens the wireless settings, and either button is handed
 * on to the helper's listener.
 */
class NetworkAlertClickListener implements ConfirmCallback {
    final NetworkSetDialogHelper outer;
    final Context context;

    NetworkAlertClickListener(NetworkSetDialogHelper helper, Context context) {
        outer = helper;
        this.context = context;
    }

    public void onConfirm() {
        Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
        // NEW_TASK is needed because the context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A device without a wireless settings screen gets the main settings instead; if that
            // also fails the error is swallowed so the listener below is still called.
            intent.setAction("android.settings.SETTINGS");
            try {
                context.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
        if (outer.listener != null) {
            outer.listener.onConfirm();
        }
    }

    public void onCancel() {
        if (outer.listener != null) {
            outer.listener.onCancel();
        }
    }
}
