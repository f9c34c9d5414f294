/*
 * Checks whether any network is up and, when none is, shows a confirm dialog that prompts the user
 * to open network settings. One helper holds at most one live dialog. A new dialog is built only
 * when none exists or the last one is no longer showing, so repeated calls while it is open do
 * nothing.
 */
package com.tencent.qqbus.abus.main.plugin.net_check;

import android.content.Context;

import com.tencent.nettrace.NetTypeResolver;
import com.tencent.qqbus.abus.common.view.ConfirmCallback;
import com.tencent.qqbus.abus.common.view.ConfirmDialog;
import com.tencent.qqbus.resources.StringIds;

public class NetworkSetDialogHelper {
    ConfirmDialog dialog;
    ConfirmCallback listener;

    public boolean ensureNetwork(Context context) {
        if (NetTypeResolver.getNetType() == 0) {
            // if network off, show alert dialog with options to open network settings panel.
            showNetworkDialog(context, null);
            return false;
        }
        return true;
    }

    public void showNetworkDialog(Context context, ConfirmCallback listener2) {
        if (this.dialog == null || !this.dialog.isShowing()) {
            // The callback is replaced only when a new dialog is built; a call skipped because a
            // dialog is still showing leaves the earlier callback in place.
            this.listener = listener2;
            this.dialog = new ConfirmDialog(context);
            this.dialog.bindButtons();
            this.dialog.setMessage(StringIds.abus_set_network_alert);
            this.dialog.setPositiveText(StringIds.goto_net_set);
            this.dialog.setNegativeText(StringIds.cancel);
            this.dialog.setCallback(new NetworkAlertClickListener(this, context));
            this.dialog.show();
        }
    }
}
