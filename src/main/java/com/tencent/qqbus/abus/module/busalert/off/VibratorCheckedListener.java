/*
 * Persists the vibration switch of the alert-off settings screen under ALERT_OFF_VIBERATOR in
 * RefreshTimeStore on every change. The activity reads it back with a default of true.
 */
package com.tencent.qqbus.abus.module.busalert.off;

import android.widget.CompoundButton;

import com.tencent.qqbus.abus.common.config.RefreshTimeStore;

class VibratorCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AlertOffConfigActivity activity;

    VibratorCheckedListener(AlertOffConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        RefreshTimeStore.setBoolean("ALERT_OFF_VIBERATOR", checked);
    }
}
