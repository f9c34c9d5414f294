/*
 * Shows a long toast saying the network is unavailable, using the context held by the
 * NetworkToastTask that created it.
 */
package com.tencent.common;

import android.widget.Toast;

class ToastShower implements Runnable {

    final NetworkToastTask owner;

    ToastShower(NetworkToastTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String str = "网络连接不可用，请稍后重试";
        // Must run on the main thread; NetworkToastTask posts this object there rather than
        // calling it directly.
        Toast.makeText(owner.context, str, Toast.LENGTH_LONG).show();
    }
}
