/*
 * Shows the network-settings alert as its own screen, passing a listener that finishes this
 * activity on confirm or cancel.
 */
package com.tencent.qqbus.abus.main.plugin.net_check;

import android.app.Activity;
import android.os.Bundle;

public class NetworkSetActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkSetDialogHelper helper = new NetworkSetDialogHelper();
        helper.showNetworkDialog(this, new NetworkSetDialogListener(this));
    }
}
