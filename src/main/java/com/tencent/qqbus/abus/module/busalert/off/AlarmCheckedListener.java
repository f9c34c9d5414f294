/*
 * Persists the alarm switch of the alert-off settings screen. Every checked change is written to
 * RefreshTimeStore under ALERT_OFF_ALARM, and AlertOffConfigActivity reads it back with a default
 * of true.
 */
package com.tencent.qqbus.abus.module.busalert.off;

import android.widget.CompoundButton;

import com.tencent.qqbus.abus.common.config.RefreshTimeStore;

class AlarmCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AlertOffConfigActivity activity;
    AlarmCheckedListener(AlertOffConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        RefreshTimeStore.setBoolean("ALERT_OFF_ALARM", checked);
    }
}
