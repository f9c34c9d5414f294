/*
 * Static network checks shared across the app: a dialog check, a toast-only check, and a launch of
 * the settings screen from an Application context. Each of them treats a NetTypeResolver net type
 * of 0 as no network.
 */
package com.tencent.qqbus.abus.main.plugin.net_check;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tencent.nettrace.NetTypeResolver;
import com.tencent.qqbus.abus.common.ui.AbusToast;
import com.tencent.qqbus.abus.common.ui.AppStateUtils;
import com.tencent.qqbus.resources.StringIds;

public class NetworkSettingLauncher {
    /**
     * Shared by all callers, so the helper's one-dialog-at-a-time check applies across the whole
     * process.
     */
    static NetworkSetDialogHelper helper = new NetworkSetDialogHelper();
    /**
     * Starting at 0 means the first qualifying call always launches, since the current time minus
     * 0 is far above the interval.
     */
    private static long lastLaunchTime = 0;

    public static boolean ensureNetworkAvailable(Context context) {
        return helper.ensureNetwork(context);
    }

    /**
     * Returns true when a network is present. When there is none, it shows a toast only if
     * toastError is set and returns false either way.
     */
    public static boolean checkNetworkAndToast(Context context, boolean toastError) {
        boolean valid = false;
        if (NetTypeResolver.getNetType() != 0) {
            valid = true;
        } else if (toastError) {
            AbusToast.makeText(context, StringIds.network_unavaliable_toast, 0).show();
        }
        return valid;
    }

    public static void showNetworkSettingsIfNeeded(Application context) {
        // Both conditions are required; while the app is in the background nothing launches and
        // lastLaunchTime is left alone, so a later foreground call can still launch.
        if (NetTypeResolver.getNetType() == 0 && AppStateUtils.isAppInForeground(context)) {
            long currentTime = System.currentTimeMillis();
            // here we have a logic to make sure network setting panel will not
            // be called up for multiple times in a row within specific interval
            // in this magic value.
            if (currentTime - lastLaunchTime >= 30000) {
                // The time is stamped before launching: after a launch at T, a call at T+10000 is
                // dropped and a call at T+30000 launches again.
                lastLaunchTime = currentTime;

                Intent goto_net_setting = new Intent();
                goto_net_setting.setClass(context, NetworkSetActivity.class);
                goto_net_setting.setFlags(268435456);
                context.startActivity(goto_net_setting);
            }
        }
    }
}
