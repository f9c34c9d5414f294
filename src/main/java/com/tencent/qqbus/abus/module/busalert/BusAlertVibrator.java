/*
 * A Plugin that vibrates the device through VibrateUtil when a bus alert starts and cancels the
 * vibration when it stops.
 */
package com.tencent.qqbus.abus.module.busalert;

import android.content.Context;

import com.tencent.common.util.base.VibrateUtil;
import com.tencent.qqbus.abus.main.plugin.Plugin;

public class BusAlertVibrator implements Plugin {

    @Override
    public boolean start(Context context) {
        VibrateUtil.vibrate(context, 1600L, 600L, 10000L);
        return true;
    }

    @Override
    public boolean stop() {
        VibrateUtil.cancel();
        return true;
    }
}
